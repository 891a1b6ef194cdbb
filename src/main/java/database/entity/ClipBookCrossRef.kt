package database.entity

/**
 * Links a clip's Int id to a book's Long id.
 */
data class ClipBookCrossRef(
    val clipId: Int,
    val bookId: Long
)
