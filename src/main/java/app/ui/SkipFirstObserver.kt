package app.ui

import androidx.lifecycle.Observer

internal class SkipFirstObserver(private val delegate: Observer<Any?>) : Observer<Any?> {

    private var mFirstSkipped = true

    override fun onChanged(o: Any?) {
        // Drops only the first value delivered, such as the one LiveData replays on subscribing.
        if (mFirstSkipped) {
            mFirstSkipped = false
        } else {
            delegate.onChanged(o)
        }
    }
}
