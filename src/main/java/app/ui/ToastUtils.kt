/*
 * Shows a toast from a string resource, whatever thread it is called on. On the main looper it
 * shows at once; on any other thread the same call is posted through ThreadUtils.runOnMainThread.
 * A null context shows nothing.
 */
package app.ui

import android.content.Context
import android.os.Looper
import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun showToast(
        context: Context?,
        messageResId: Int,
        duration: Int
    ) {
        // Reading the executor makes sure the shared thread helpers are initialised.
        ThreadUtils.backgroundExecutor.let {
            // Comparing loopers skips the post when the caller is already on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                context?.let { ctx -> Toast.makeText(ctx, messageResId, duration).show() }
            } else {
                ThreadUtils.runOnMainThread {
                    context?.let { ctx ->
                        Toast.makeText(ctx, messageResId, duration).show()
                    }
                }
            }
        }
    }
}
