/*
 * Maps the stored "backupFrequency" string to a BackupFrequency by comparing it with each option's
 * value.
 */
package app.storage

import app.backup.BackupFrequency

class BackupFrequencyReader(
    @JvmField val preferences: PreferenceStore
) {
    /**
     * A missing key (null) or any unrecognized string falls back to Monthly.
     */
    fun readBackupFrequency(): BackupFrequency =
        when (preferences.getString("backupFrequency", null)) {
            BackupFrequency.Daily.value -> BackupFrequency.Daily
            BackupFrequency.Weekly.value -> BackupFrequency.Weekly
            else -> BackupFrequency.Monthly
        }
}
