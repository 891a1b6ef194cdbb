package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * [Observer] that passes the next value from [LiveData] to the emitter, unless it is disposed,
 * and then stops observing.
 */
class DisposingObserver(
        private val disposable: io.reactivex.rxjava3.core.ObservableEmitter<Any>,
        private val liveData: LiveData<Any?>,
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        // A null value throws here, before delivery or removal.
        val value = o!!
        if (!disposable.isDisposed) {
            disposable.onNext(value)
        }
        // Stops after one value, whether or not it was delivered.
        liveData.removeObserver(this)
    }
}
