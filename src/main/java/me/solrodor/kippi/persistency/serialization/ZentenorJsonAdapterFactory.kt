/*
 * Converts Clipping to and from ClipJson through Moshi adapter methods, with dates held as ISO
 * local date-time strings. Each instance keeps state: baseTime is fixed when the instance is
 * created, and minuteCounter grows with every undated clip that it reads.
 */
package me.solrodor.kippi.persistency.serialization

import androidx.annotation.Keep
import app.zentenor.Clipping
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag

class ZentenorJsonAdapterFactory {
    @Keep
    data class ClipJson(
        val id: Int,
        val text: String,
        val creationDate: String?,
        val tags: List<Tag>?,
        val book: Book?
    )

    /**
     * This counter is never reset, so undated clips stay distinct across every read made with the
     * same instance.
     */
    var minuteCounter: Long = 0
    val baseTime: LocalDateTime = LocalDateTime.now()

    @FromJson
    fun fromJson(clip: ClipJson): Clipping {
        // Clips without a date get distinct, increasing times from one day before the factory was created
        val safeDate = clip.creationDate ?: run {
            minuteCounter += 1
            // For example, the third undated clip gets baseTime plus 3 minutes minus 1 day.
            // LocalDateTime.toString produces text that ISO_LOCAL_DATE_TIME can parse.
            baseTime.plusMinutes(minuteCounter).minusDays(1).toString()
        }
        return Clipping(
            clip.text,
            clip.tags ?: mutableListOf(),
            LocalDateTime.parse(safeDate, DateTimeFormatter.ISO_LOCAL_DATE_TIME),
            clip.book,
            clip.id
        )
    }

    @ToJson
    fun toJson(clipping: Clipping): ClipJson {
        return ClipJson(
            clipping.id,
            clipping.text,
            clipping.creationDate.toString(),
            clipping.tags,
            clipping.book
        )
    }
}
