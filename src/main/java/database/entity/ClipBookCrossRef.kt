/*
 * Links one clip id to one book id, one pair per instance.
 */
package database.entity

data class ClipBookCrossRef(
    @JvmField val clipId: Int,
    @JvmField val bookId: Long
)
