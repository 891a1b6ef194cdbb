package app.backupscreen

import store.Reducer

/** A failed file backup: the screen stops showing progress. */
class BackupFailedReducer : Reducer<BackupState> {
    override fun reduce(state: BackupState) = state.copy(isBackupInProgress = false)
}

/** A failed Drive backup: the screen stops showing progress. */
class DriveBackupFailedReducer : Reducer<BackupState> {
    override fun reduce(state: BackupState) = state.copy(isBackupInProgress = false)
}

/** A failed restore: the screen stops showing progress. */
class RestoreFailedReducer : Reducer<BackupState> {
    override fun reduce(state: BackupState) = state.copy(isBackupInProgress = false)
}
