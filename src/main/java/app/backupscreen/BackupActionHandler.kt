/*
 * Turns backup-screen events into side effects, and `kind` picks one fixed behaviour per instance:
 * 0 logs a backup click, 1 reports a finished backup, 2 logs a restore click and opens a
 * restore-method chooser, 3 reports a finished restore, and any other value reschedules backups
 * from a frequency string. `apply` gates a backup request. It returns an empty Observable when no
 * user is signed in or a backup is already running, and otherwise an Observable built from the
 * launched backup job. Every branch reads shared state only through the presenter: its analytics,
 * state counts, activity and scheduler.
 */
package app.backupscreen

import android.content.DialogInterface
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import analytics.AnalyticsEvent
import app.backup.BackupFrequency
import app.encoders.LogTags
import app.ui.ShowToastAction
import app.ui.ThreadUtils
import app.ui.ToastUtils
import app.ui.toCompletable
import addtags.DialogActionListener
import addtags.DismissClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dialogs.ChoiceListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import me.solrodor.kippi.R
import me.solrodor.kippi.view.settings.backup.BackupPresenter

/**
 * One object serves as both the RxJava Consumer and the Function, but `kind` never changes after
 * construction, so each instance handles a single event type.
 */
class BackupActionHandler(private val presenter: BackupPresenter, private val kind: Int) :
  Consumer<Any?>, Function<Any, Any> {

  override fun accept(t: Any?) {
    when (kind) {
      0 -> {
        Log.d(LogTags.tag(presenter), "backup click")
        presenter.analytics.analytics.logEvent(
          bundleOf(
            "zentenor_count" to presenter.state.clips.size,
            "tags_count" to presenter.state.tags.size
          ), "backup_click"
        )
      }

      1 -> {
        presenter.analytics.analytics.logEventObject(
          AnalyticsEvent.BackupCompletedEvent(
            true,
            presenter.state.clips.size,
            presenter.state.tags.size,
            null,
            null
          )
        )
        ToastUtils.showToast(
          presenter.activity,
          R.string.backup_completed_succesfully,
          Toast.LENGTH_LONG
        )
      }

      2 -> {
        Log.d(LogTags.tag(presenter), "restore click")
        // With no attached activity, nothing is logged and no dialog is shown.
        if (presenter.activity != null) {
          presenter.analytics.analytics.logEvent(
            bundleOf(
              "zentenor_count" to presenter.state.clips.size,
              "tags_count" to presenter.state.tags.size
            ), "restore_click"
          )
          // The same IntRef goes to both listeners, so the dialog's choice is visible to the
          // restore button; -1 means nothing is chosen, matching the -1 checked item passed below.
          val method = Ref.IntRef().apply {
            element = -1
          }

          val dialog = MaterialAlertDialogBuilder(presenter.requireActivity(), 0)
          dialog.setTitle(R.string.select_restore_method)
            .setSingleChoiceItems(
              R.array.restore_options,
              -1,
              ChoiceListener(
                2,
                method
              )
            )
            .setPositiveButton(R.string.action_restore, DialogActionListener(2, presenter, method))
            .setNegativeButton(
              R.string.action_cancel,
              DismissClickListener(3)
            ).show()
            .apply {
              // Restore starts out disabled. getButton is called only after show() has created the
              // buttons.
              getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
            }
        }
      }

      3 -> {
        presenter.analytics.analytics.logEvent(
          bundleOf("success" to true, "reason" to null, "details" to null), "restore_completed"
        )
        Toast.makeText(presenter.activity, R.string.backup_restored_succesfully, Toast.LENGTH_SHORT)
          .show()
      }

      else -> {
        Log.d(LogTags.tag(presenter), "Backup frequency changed")
        // The frequency logged here is read from backupFrequencyReader before the new schedule
        // below is applied.
        presenter.analytics.analytics.logEvent(
          bundleOf("frequency" to presenter.backupFrequencyReader.readBackupFrequency().value),
          "backup_frequency_changed"
        )
        // Here t must be a String; any other type throws ClassCastException.
        val value = t as String
        presenter.backupScheduler.schedule(
          when (value) {
            BackupFrequency.Daily.value -> BackupFrequency.Daily
            BackupFrequency.Weekly.value -> BackupFrequency.Weekly
            else -> BackupFrequency.Monthly
          }
        )
        val activity = presenter.activity
        // The toast shows the lowercased raw value, so "Weekly" would appear as "weekly".
        val message = presenter.requireActivity()
          .getString(R.string.scheduled_backup, value.lowercase())
        // Toasts can only be shown from the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
          // On the main thread with no activity attached, the toast is skipped.
          if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
          }
        } else {
          // Off the main thread the toast is posted through ThreadUtils, and the activity is
          // asserted non-null.
          ThreadUtils.runOnMainThread(ShowToastAction(activity!!, message))
        }
      }
    }
  }

  /**
   * A backup starts only with a signed-in user and no backup running. Otherwise it prompts sign-in
   * or shows a toast, and returns an empty stream.
   */
  override fun apply(t: Any): Any =
    when {
      // The user check comes first, so a signed-out user is sent to sign-in even while a backup is
      // in progress.
      presenter.state.user == null -> {
        presenter.signInLauncher.signIn(presenter.requireActivity())
        Observable.empty<Any>()
      }

      presenter.state.isBackupInProgress -> {
        ToastUtils.showToast(
          presenter.activity,
          R.string.backup_already_in_progress,
          Toast.LENGTH_LONG
        )
        Observable.empty<Any>()
      }

      else -> {
        // The backup runs on Dispatchers.IO in the activity's lifecycleScope, and the Job is
        // turned into an Observable through a Completable.
        presenter.requireActivity().lifecycleScope.launch(
            Dispatchers.IO,
            block = { presenter.backup() }
        ).toCompletable().toObservable<Any>()
      }

    }
}
