package app.storage

import androidx.lifecycle.t_2
import database.entity.TagEntity
import me.solrodor.kippi.businesslogic.model.Tag

class TagListUpdater(private val tags: t_2<List<Tag>>) : (List<TagEntity>) -> Unit {
    override fun invoke(data: List<TagEntity>) {
        tags.k(data.map {
            // Keeps the stored tagId; the other Tag fields take their defaults.
            Tag(it.text, tagId = it.tagId)
        })
    }
}
