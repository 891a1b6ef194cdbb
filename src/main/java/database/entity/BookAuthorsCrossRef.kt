/*
 * Links one book id to one author id, one pair per instance.
 */
package database.entity

data class BookAuthorsCrossRef(
    @JvmField val bookId: Long,
    @JvmField val authorId: Long
)
