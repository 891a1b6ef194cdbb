/*
 * Posts blocks to the main looper or to a single background thread. Background blocks run one at a
 * time in submission order, and main-thread posts always run later, even when called from the main
 * thread.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadUtils {
    val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(block: () -> Unit) {
        mainHandler.post(block)
    }

    fun runInBackground(block: () -> Unit) {
        backgroundExecutor.execute(block)
    }
}
