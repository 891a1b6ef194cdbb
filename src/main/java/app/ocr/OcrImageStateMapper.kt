package app.ocr

import io.reactivex.Observable
import store.Reducer

import ocr.selection.SelectionState

object OcrImageStateMapper : (SelectionState) -> Observable<Reducer<Any>> {
    /**
     * Wraps the selection state in an ImageState action and hands it to vc.b_2.i.
     */
    override fun invoke(ocrImageState: SelectionState) = Observable.just<Reducer<Any>>(
        StateUpdateAction.ImageState(ocrImageState)
    )
}
