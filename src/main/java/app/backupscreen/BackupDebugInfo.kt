/*
 * Builds and shows a debug dialog about scheduled backup work, queried through WorkManagerImpl for
 * presenter.backupScheduler's context. Each value calls d().get() again rather than reusing one
 * list. The title counts the list's entries. The message gives bold-labelled lines for whether any
 * entry is ENQUEUED, whether any is CANCELLED, the state name of the entry returned by t_2.c2, and
 * the stored backupStart and backupEnd preferences.
 */
package app.backupscreen

import androidx.core.text.HtmlCompat
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Lambda
import me.solrodor.kippi.R
import me.solrodor.kippi.view.settings.backup.BackupPresenter
import sd.t_2

class BackupDebugInfo(private val presenter: BackupPresenter) : Lambda<Any?>(0),
  Function0<Any?> {

  override fun invoke(): Any? {
    val title = buildString {
      append("Debug info for ")
      append(
        WorkManagerImpl.getInstance(presenter.backupScheduler.context).d().get()
          .size
      )
      append(' ')
      append(
        when (WorkManagerImpl.getInstance(presenter.backupScheduler.context).d().get()
          .size) {
          // Only a count of exactly 1 uses the singular; 0 gives "Debug info for 0 tasks".
          1 -> "task"
          else -> "tasks"
        }
      )
    }
    val message = buildString {
      append(
        HtmlCompat.fromHtml(
          "<b>Has scheduled job:</b> ${WorkManagerImpl.getInstance(presenter.backupScheduler.context).d().get().any { it.state == WorkInfo.State.ENQUEUED }}",
          HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      ).append('\n')
      append(
        HtmlCompat.fromHtml(
          "<b>Has cancelled job:</b> ${WorkManagerImpl.getInstance(presenter.backupScheduler.context).d().get().any { it.state == WorkInfo.State.CANCELLED }}",
          HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      ).append('\n')
      // A null from t_2.c2, or a null state, shows as "UNKNOWN".
      val lastWorkState = (t_2.c2(
        WorkManagerImpl.getInstance(presenter.backupScheduler.context)
          .d().get()
      ) as WorkInfo?)?.state?.name ?: "UNKNOWN"
      append(
        HtmlCompat.fromHtml("<b>Last work state:</b> $lastWorkState", HtmlCompat.FROM_HTML_MODE_LEGACY)
      ).append('\n')
      append(
        HtmlCompat.fromHtml(
          "<b>Backup start:</b> ${presenter.backupFrequencyReader.preferences.read("backupStart")}",
          HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      ).append('\n')
      append(
        HtmlCompat.fromHtml(
          "<b>Backup end:</b> ${presenter.backupFrequencyReader.preferences.read("backupEnd")}",
          HtmlCompat.FROM_HTML_MODE_LEGACY
        )
      ).append('\n')
    }

    MaterialAlertDialogBuilder(presenter.requireActivity(), 0)
      .setTitle(title)
      .setMessage(message)
      .setPositiveButton(R.string.ok) { _, _ ->
      }.show()

    // Unit is returned because Function0 callers expect a value.
    return Unit
  }
}
