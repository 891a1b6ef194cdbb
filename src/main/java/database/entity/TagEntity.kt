package database.entity

/**
 * A tag's Int id and its text.
 */
data class TagEntity(
    val tagId: Int,
    val text: String
)
