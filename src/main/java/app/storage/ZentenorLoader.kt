/*
 * Callback that turns joined clip rows into Clipping models and publishes them to a
 * MutableLiveData. It depends on DatabaseInitializer setting the database's shared seeded flag
 * after its insert.
 */
package app.storage

import androidx.lifecycle.MutableLiveData
import database.entity.ClipWithTags
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.persistency.ZentenorDatabase
import app.zentenor.Clipping
import util.ViewFinder

class ZentenorLoader(
    private val database: ZentenorDatabase,
    private val zentenor: MutableLiveData<List<Clipping>>
    ) : (List<ClipWithTags>) -> Unit {
    override fun invoke(data: List<ClipWithTags>) {
        // Rows arriving before DatabaseInitializer sets seeded are dropped, so nothing is
        // published until the initial insert has finished.
        if (!database.seeded.get()) {
            return
        }
        // Each call replaces the whole LiveData value. Tags keep their text and tagId, and
        // clip.clipId becomes the Clipping id.
        zentenor.setValue(data.map {
            val clip = it.clip
            Clipping(
                clip.text,
                it.tags.map { tag ->
                    Tag(tag.text, id = tag.tagId)
                },
                clip.creationDate,
                it.book?.run {
                    // Authors come from the row. A null author list becomes empty, and each entry
                    // is unwrapped through its author field. Parameters between authors and id
                    // keep Book's defaults.
                    Book(
                        title,
                        coverUrl?.let { url -> ViewFinder.stringToList(url) },
                        it.authors?.map { author ->
                            Author(
                                author.author.authorId,
                                author.author.name,
                                author.author.personalName,
                                author.author.key
                            )
                        } ?: emptyList(),
                        id = bookId
                    )
                },
                clip.clipId
            )
        })
    }
}
