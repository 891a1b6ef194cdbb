/*
 * Pairs one book row with the list of author rows attached to it.
 */
package database.entity

data class BookWithAuthors(
    val book: BookEntity,
    val authors: List<AuthorEntity>
)
