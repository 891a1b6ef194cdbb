package app.storage

import org.threeten.bp.format.DateTimeFormatter

object Constants {
    /**
     * Held in one object so every reader gets the same formatter.
     */
    @JvmField
    val DATE_TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
}
