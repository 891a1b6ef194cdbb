/*
 * Holds backup UI state as LiveData: whether progress is shown, and the last completed backup. The
 * last backup is seeded at construction from the lastBackup timestamp stored in preferences.
 * Changes to progress go through the main-thread helper, because LiveData.setValue must run on the
 * main thread.
 */
package app.zentenor

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.backup.CompletedBackup
import app.storage.BackupFrequencyReader
import app.ui.ThreadUtils

class BackupViewModel(val backupRepository: BackupFrequencyReader) : ViewModel() {
    val progressVisible = MediatorLiveData<Boolean>()
    val backupInfo = MediatorLiveData<CompletedBackup>()
    /**
     * These are aliases for the same two LiveData objects, so observers of either name see the
     * same updates.
     */
    val backupInProgress: MediatorLiveData<Boolean> get() = progressVisible
    val lastBackup: MediatorLiveData<CompletedBackup> get() = backupInfo

    init {
        val preferences = backupRepository.preferences
        // -1 marks that no backup has been recorded yet
        val hasBackedUp = preferences.prefs.getLong("lastBackup", -1L) != -1L
        // This reads the same key again. When no backup exists, the timestamp passed on is -1,
        // together with hasBackedUp set to false.
        val lastCompleted = preferences.prefs.getLong("lastBackup", -1L)
        backupInfo.setValue(CompletedBackup(hasBackedUp, lastCompleted))
    }

    fun setProgressVisible(isVisible: Boolean) {
        ThreadUtils.runOnMainThread { progressVisible.setValue(isVisible) }
    }
}
