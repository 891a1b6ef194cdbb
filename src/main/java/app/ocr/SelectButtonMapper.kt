package app.ocr

import io.reactivex.Observable
import store.Reducer

object SelectButtonMapper : (Boolean) -> Observable<Reducer<Any>> {
    /**
     * Forwards the select button's flag as a SelectButton action to the presenter's state stream.
     */
    override fun invoke(selected: Boolean) = Observable.just<Reducer<Any>>(ButtonSelectionAction.SelectButton(selected))
}
