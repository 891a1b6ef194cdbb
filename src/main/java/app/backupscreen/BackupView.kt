/*
 * Contract between the backup screen and its logic. Each user event source is a PublishSubject;
 * restoreIntent carries Int values and every other one carries Any.
 */
package app.backupscreen

import app.base.BaseFragment
import io.reactivex.subjects.PublishSubject

interface BackupView : BaseFragment<BackupView, BackupState, BackupViewHolder> {
  fun signInIntent(): PublishSubject<Any>
  fun backupIntent(): PublishSubject<Any>
  fun restoreClicks(): PublishSubject<Any>
  fun frequencyChanges(): PublishSubject<Any>
  fun backupToDriveNowIntent(): PublishSubject<Any>
  fun restoreIntent(): PublishSubject<Int>
  fun signOutIntent(): PublishSubject<Any>
}
