package database.entity

/**
 * Only coverUrl may be null; both ISBN fields are required.
 */
data class BookEntity(
    val bookId: Long,
    val title: String,
    val coverUrl: String?,
    val isbn10: String,
    val isbn13: String
)
