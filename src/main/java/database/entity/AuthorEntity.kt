package database.entity

/**
 * Only personalName may be null; name and key are always present.
 */
data class AuthorEntity(
    val authorId: Long,
    val name: String,
    val personalName: String?,
    val key: String
)
