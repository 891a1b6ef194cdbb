/*
 * Records a backup result. The timestamp is saved under lastBackup only on success, but the result
 * is always published to the view model.
 */
package app.zentenor

import app.backup.CompletedBackup
import app.functional.LambdaBase

class SaveBackupStateAction(val info: CompletedBackup, val viewModel: BackupViewModel) : LambdaBase<Unit>(0), () -> Unit {
    override fun invoke() {
        if (info.success) {
            viewModel.backupRepository.preferences.prefs.edit().putLong("lastBackup", info.timestamp).apply()
        }
        viewModel.backupInfo.setValue(info)
    }
}
