/*
 * Holds one book row with its title, optional cover URL and both ISBNs.
 */
package database.entity

data class BookEntity(
    @JvmField val bookId: Long,
    @JvmField val title: String,
    @JvmField val coverUrl: String?,
    @JvmField val isbn10: String,
    @JvmField val isbn13: String
)
