/*
 * Immutable state for the backup screen: loaded clips and tags, the signed-in user or null, a
 * running-backup flag and the drive summary values.
 */
package app.backupscreen

import app.zentenor.Clipping
import app.options.ScreenOptions
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.businesslogic.model.User
import store.StoreProvider

/**
 * Reducers change one field through copy and keep the rest.
 */
data class BackupState(
  override val options: ScreenOptions,
  val clips: List<Clipping>,
  val tags: List<Tag>,
  val user: User?,
  val isBackupInProgress: Boolean,
  val backupToDriveNowSummary: Int?,
  val backupToDriveSummary: String
) : StoreProvider {
  /**
   * The screen options reach the store through this state's options field.
   */
  override val store: ScreenOptions
    get() = options
}
