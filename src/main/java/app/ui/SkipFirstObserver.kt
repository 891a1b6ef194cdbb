package app.ui

import androidx.lifecycle.Observer

/**
 * Swallows the first value it receives and forwards every later one to the delegate.
 */
internal class SkipFirstObserver(private val delegate: Observer<Any?>) : Observer<Any?> {

    private var skipNext = true

    override fun onChanged(o: Any?) {
        if (skipNext) {
            skipNext = false
        } else {
            delegate.onChanged(o)
        }
    }
}
