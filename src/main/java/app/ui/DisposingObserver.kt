package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * [Observer] that passes the next value from [LiveData] to the emitter, unless it is disposed,
 * and then stops observing.
 */
class DisposingObserver(
        private val disposable: gd.d_2.a_2<Any>,
        private val liveData: LiveData<Any?>,
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // A null value throws here, before delivery or removal.
        val value = o!!
        if (disposable.get() != bd.b_2.DISPOSED) {
            disposable.q.e(value)
        }
        // Stops after one value, whether or not it was delivered.
        liveData.removeObserver(this)
    }
}
