package database.entity

import datetime.LocalDateTime

/**
 * bookId is null when the clip is tied to no book.
 */
data class ClipEntity(
    val clipId: Int,
    val text: String,
    val creationDate: LocalDateTime,
    val bookId: Long?
)
