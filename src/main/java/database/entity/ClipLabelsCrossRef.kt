/*
 * Links one clip id to one tag id, one pair per instance.
 */
package database.entity

data class ClipLabelsCrossRef(
    @JvmField val clipId: Int,
    @JvmField val tagId: Int
)
