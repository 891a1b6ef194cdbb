package app.backup2

import appsession.BookActions
import app.storage.BackupFrequencyReader
import lk.p_2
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
            val lastBackupTime = p_2.L(
                lk.e.z(preferences.preferences.sharedPreferences.getLong("lastBackup", -1L)),
                lk.m_2.u()
            )
            val lastBackup = nk.b_2.b().a(lastBackupTime).toString()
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
