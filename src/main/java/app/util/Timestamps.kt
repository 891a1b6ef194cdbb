package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Readable local time for the backupStart/backupEnd lists (no commas, as those lists are
 * comma-separated).
 */
object Timestamps {
    fun format(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(millis))
}
