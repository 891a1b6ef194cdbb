package app.ocr

import io.reactivex.Observable
import store.Reducer

object ClearSelectionMapper : (Boolean) -> Observable<Reducer<Any>> {
    /**
     * Forwards the clear button's flag as a ClearButton action to vc.b_2.i.
     */
    override fun invoke(selected: Boolean) = Observable.just<Reducer<Any>>(ButtonSelectionAction.ClearButton(selected))
}
