/*
 * Immutable state of the OCR screen, replaced by reducers through copy rather than changed in
 * place.
 */
package app.ocr

import android.graphics.Bitmap
import app.options.ScreenOptions
import ocr.highlight.SegmentList
import ocr.selection.SelectionState
import store.StoreProvider

data class OcrState(
    val image: Bitmap? = null,
    val selectionImageState: SelectionState? = null,
    val selectButtonSelected: Boolean = false,
    val clearButtonSelected: Boolean = false,
    val highlight: SegmentList? = null,
    val showFte: Boolean = false,
    override val options: ScreenOptions = ScreenOptions()
) : StoreProvider {
    /**
     * store returns the same options object, so both members refer to one ScreenOptions.
     */
    override val store: ScreenOptions
        get() = options
}
