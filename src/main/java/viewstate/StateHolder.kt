package viewstate

import androidx.lifecycle.MutableLiveData

/** A view that keeps its state in a LiveData, readable as the current value. */
interface StateHolder<S> {
    var state: MutableLiveData<S>
    val currentState: S
}
