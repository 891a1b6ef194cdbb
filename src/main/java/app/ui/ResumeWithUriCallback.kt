/*
 * Callback that resumes a suspended file-open call with the chosen Uri, which may be null. It then
 * posts removal of the lifecycle observer to the main thread. The continuation may be resumed only
 * once, so this must fire at most once.
 */
package app.ui

import android.net.Uri
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeWithUriCallback(
    private val continuation: CancellableContinuation<Uri?>,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        continuation.resume(uri)
        ThreadUtils.runOnMainThread(RemoveLifecycleObserverAction(lifecycleOwner, observer))
    }
}
