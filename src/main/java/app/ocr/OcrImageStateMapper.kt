package app.ocr

import ocr.selection.SelectionState

object OcrImageStateMapper : (SelectionState) -> Any {
    /**
     * Wraps the selection state in an ImageState action and hands it to vc.b_2.i.
     */
    override fun invoke(ocrImageState: SelectionState) = vc.b_2.i(
        StateUpdateAction.ImageState(ocrImageState)
    )
}
