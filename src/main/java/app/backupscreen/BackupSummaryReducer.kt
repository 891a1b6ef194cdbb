/*
 * Rebuilds the drive backup summary from the stored last-backup time and the view model's item
 * count, and copy leaves every other state field unchanged. With enabled false, the summary stays
 * as it was.
 */
package app.backupscreen

import appsession.BookActions
import app.storage.BackupFrequencyReader
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import store.Reducer
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R

class BackupSummaryReducer(
    private val activity: MainActivity,
    private val model: BookActions,
    private val preferences: BackupFrequencyReader,
    private val enabled: Boolean
) : Reducer<BackupState> {

  override fun reduce(state: BackupState): BackupState {
    return state.copy(
        backupToDriveSummary = when {
          // When disabled, the previous summary is kept as it is.
          !enabled -> state.backupToDriveSummary
          else -> {
            // If no lastBackup preference is stored, it reads as -1.
            val lastBackupTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(preferences.preferences.prefs.getLong("lastBackup", -1L)),
                ZoneId.systemDefault()
            )
            // A stored -1 is one millisecond before the Unix epoch, so a missing value still
            // formats as a date in the system time zone, in the medium localized style.
            val lastBackup = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).format(lastBackupTime).toString()
            // The count is passed as null when the view model holds no value.
            activity.getString(
                R.string.backup_to_drive_summary_enabled_with_last_backup,
                lastBackup,
                model.viewModel.zentenor.value?.size
            )
          }
        }
    )
  }

}
