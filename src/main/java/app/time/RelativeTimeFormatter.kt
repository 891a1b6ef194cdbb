/*
 * Formats a past time relative to now through Android's DateUtils, from one shared instance.
 */
package app.time

import android.text.format.DateUtils
import org.threeten.bp.ZonedDateTime

/**
 * "5 minutes ago", "yesterday"... for the last backup time.
 */
class RelativeTimeFormatter private constructor() {
    /**
     * With minute resolution, a time 30 seconds ago reads as 0 minutes ago.
     */
    fun format(time: ZonedDateTime): CharSequence =
        DateUtils.getRelativeTimeSpanString(time.toInstant().toEpochMilli(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)

    companion object {
        private val instance = RelativeTimeFormatter()

        fun getInstance() = instance
    }
}
