/*
 * Suspends until a LiveData emits, then returns that value. If a value is already set,
 * observeForever delivers it at once, so the call returns the current value.
 */
package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun <T : Any?> LiveData<T>.await(): T {
    // Observer registration must happen on the main thread, hence the switch to Main.immediate.
    return withContext(Dispatchers.Main.immediate) {
        suspendCancellableCoroutine { continuation ->
            val observer = object : Observer<T> {
                override fun onChanged(value: T) {
                    removeObserver(this)
                    continuation.resume(value) {}
                }
            }
            observeForever(observer)
            // Cancellation removes the observer so it does not stay registered forever.
            continuation.invokeOnCancellation { removeObserver(observer) }
        }
    }
}
