/*
 * Function object that adds an observer to an owner's lifecycle when invoked, so the work can be
 * posted to the main thread.
 */
package app.ui

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AddLifecycleObserverAction(
        private val lifecycleOwner: LifecycleOwner,
        private val fileOpenerLifecycleObserver: LifecycleObserver,
) : () -> Unit {
    override fun invoke() {
        lifecycleOwner.lifecycle.addObserver(fileOpenerLifecycleObserver)
    }
}
