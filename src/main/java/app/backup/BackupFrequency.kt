package app.backup

import java.util.concurrent.TimeUnit

/**
 * value is what the settings screen stores under "backupFrequency"; intervalMillis is the delay
 * until the next scheduled backup.
 */
enum class BackupFrequency(val value: String, val label: String, val intervalMillis: Long) {
    Daily("Daily", "daily", TimeUnit.DAYS.toMillis(1)),
    Weekly("Weekly", "weekly", TimeUnit.DAYS.toMillis(7)),
    Monthly("Monthly", "monthly", TimeUnit.DAYS.toMillis(30))
}
