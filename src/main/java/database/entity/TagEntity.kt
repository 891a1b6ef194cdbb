/*
 * Holds one tag row: an integer id and the tag's text.
 */
package database.entity

data class TagEntity(
    @JvmField val tagId: Int,
    @JvmField val text: String
)
