package app.backup2

import app.base.BaseFragment

interface BackupView : BaseFragment<BackupView, BackupState, BackupViewHolder> {
  /**
   * These are user-input streams, and their element types are left open.
   */
  fun backupClicks(): pd.b_2<*>
  fun restoreClicks(): pd.b_2<*>
  fun frequencyChanges(): pd.b_2<*>
  fun driveBackupClicks(): pd.b_2<*>
  fun restoreMethodChanges(): pd.b_2<*>
}
