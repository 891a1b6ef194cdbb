/*
 * Converts TagEntity rows into Tag models, keeping the text and tagId, and publishes them through
 * the supplied MutableLiveData.
 */
package app.storage

import androidx.lifecycle.MutableLiveData
import database.entity.TagEntity
import me.solrodor.kippi.businesslogic.model.Tag

class TagListUpdater(private val tags: MutableLiveData<List<Tag>>) : (List<TagEntity>) -> Unit {
    override fun invoke(data: List<TagEntity>) {
        tags.setValue(data.map {
            Tag(it.text, id = it.tagId)
        })
    }
}
