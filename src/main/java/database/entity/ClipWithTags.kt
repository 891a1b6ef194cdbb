/*
 * Gathers a clip with its tags, plus its book and that book's authors when present.
 */
package database.entity

import app.model.BookAuthor

data class ClipWithTags(
    val clip: ClipEntity,
    val tags: List<TagEntity>,
    val book: BookEntity?,
    val authors: List<BookAuthor>?
)
