package app.ocr

import io.reactivex.Observable
import store.Reducer

import ocr.selection.SelectionState

object OcrImageStateMapper : (SelectionState) -> Observable<Reducer<Any>> {
    /**
     * Wraps the selection state in an ImageState action and hands it to the presenter's state stream.
     */
    override fun invoke(ocrImageState: SelectionState) = Observable.just<Reducer<Any>>(
        StateUpdateAction.ImageState(ocrImageState)
    )
}
