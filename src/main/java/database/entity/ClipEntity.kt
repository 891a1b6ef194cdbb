/*
 * Holds one clip: its text, a zone-less creation time and an optional book id.
 */
package database.entity

import org.threeten.bp.LocalDateTime

data class ClipEntity(
    @JvmField val clipId: Int,
    @JvmField val text: String,
    @JvmField val creationDate: LocalDateTime,
    @JvmField val bookId: Long?
)
