package app.ocr

import io.reactivex.Observable
import store.Reducer

object ClearSelectionMapper : (Boolean) -> Observable<Reducer<Any>> {
    /**
     * Forwards the clear button's flag as a ClearButton action to the presenter's state stream.
     */
    override fun invoke(selected: Boolean) = Observable.just<Reducer<Any>>(ButtonSelectionAction.ClearButton(selected))
}
