package app.progress

import android.app.Activity
import android.app.ProgressDialog

/**
 * The blocking spinner shown while a backup file is restored.
 */
class RestoreProgress(activity: Activity) {
    // Created on first use, on the main thread (ShowProgressAction), as dialogs need a looper.
    @Suppress("DEPRECATION")
    val dialog by lazy {
        ProgressDialog(activity).apply {
            isIndeterminate = true
            setCancelable(false)
        }
    }
}

class ShowProgressAction(private val progress: RestoreProgress) : () -> Unit {
    override fun invoke() = progress.dialog.show()
}

class HideProgressAction(private val progress: RestoreProgress) : () -> Unit {
    override fun invoke() = progress.dialog.dismiss()
}
