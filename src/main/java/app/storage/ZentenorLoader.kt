package app.storage

import androidx.lifecycle.t_2
import database.entity.ClipWithTags
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.persistency.ZentenorDatabase
import model.Clipping
import util.ViewFinder

class ZentenorLoader(
    private val database: ZentenorDatabase,
    private val zentenor: t_2<List<Clipping>>
    ) : (List<ClipWithTags>) -> Unit {
    override fun invoke(data: List<ClipWithTags>) {
        // Rows arriving before DatabaseInitializer sets initPending are dropped, so nothing is
        // published until the initial insert has finished.
        if (!database.initPending.get()) {
            return
        }
        zentenor.k(data.map {
            val clip = it.clip
            Clipping(
                clip.text,
                it.tags.map { tag ->
                    Tag(tag.text, tagId = tag.tagId)
                },
                clip.creationDate,
                it.book?.run {
                    // A clip without a book gets a null Book, and a null authors list becomes an
                    // empty one. The clip keeps its stored tag ids.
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
                        bookId = bookId
                    )
                },
                clip.clipId
            )
        })
    }
}
