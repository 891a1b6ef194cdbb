/*
 * Function object that removes an observer from an owner's lifecycle; it is the counterpart of
 * AddLifecycleObserverAction.
 */
package app.ui

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class RemoveLifecycleObserverAction(
        private val lifecycleOwner: LifecycleOwner,
        private val observer: LifecycleObserver,
) : () -> Unit {
    override fun invoke() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
