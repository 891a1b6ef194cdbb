/*
 * Pairs a book id with one author entity.
 */
package app.model

import database.entity.AuthorEntity

data class BookAuthor(
    val bookId: Long,
    val author: AuthorEntity
)
