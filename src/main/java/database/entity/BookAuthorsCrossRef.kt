package database.entity

/**
 * Links one book to one author by their ids.
 */
data class BookAuthorsCrossRef(
    val bookId: Long,
    val authorId: Long
)
