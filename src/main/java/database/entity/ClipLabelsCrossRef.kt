package database.entity

/**
 * Links a clip to a tag by their Int ids.
 */
data class ClipLabelsCrossRef(
    val clipId: Int,
    val tagId: Int
)
