/*
 * Cancels the given Uri continuation when the observed lifecycle reaches ON_DESTROY, so a
 * suspended file request ends together with its owner.
 */
package me.solrodor.kippi.utils

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CancellableContinuation

class FileOpenerObserver(private val continuation: CancellableContinuation<Uri?>) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        continuation.cancel()
    }
}
