/*
 * A serializable record of a clipped text passage, with its tags, book, creation time and id. The
 * defaults describe a new, visible clip with no tags, created at the current moment.
 */
package app.zentenor

import org.threeten.bp.LocalDateTime
import java.io.Serializable
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag

/**
 * The creationDate default is evaluated for each new instance. Because copy() reuses the current
 * values, a copied clip keeps its original date unless a new one is passed.
 */
data class Clipping(
    val text: String,
    val tags: MutableList<Tag> = ArrayList(),
    val deletedTags: List<Tag> = emptyList(),
    val creationDate: LocalDateTime = LocalDateTime.now(),
    val createdInCurrentSession: Boolean = false,
    val visible: Boolean = true,
    val book: Book? = null,
    val id: Int = 0)
    : Serializable {
    /** A stored clip: its tags, date, book and id, nothing marked for removal. */
    constructor(text: String, tags: List<Tag>, creationDate: LocalDateTime, book: Book?, id: Int) :
        this(text, tags.toMutableList(), creationDate = creationDate, book = book, id = id)
}
