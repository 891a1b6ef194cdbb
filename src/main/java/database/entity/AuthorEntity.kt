/*
 * Holds one author row: numeric id, display name, optional personal name and key.
 */
package database.entity

data class AuthorEntity(
    @JvmField val authorId: Long,
    @JvmField val name: String,
    @JvmField val personalName: String?,
    @JvmField val key: String
)
