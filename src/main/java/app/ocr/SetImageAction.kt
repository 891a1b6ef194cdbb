/*
 * Reducer that replaces only the image in OcrState and keeps every other field through copy.
 */
package app.ocr

import android.graphics.Bitmap
import store.Reducer

class SetImageAction(private val image: Bitmap) : Reducer<Any> {
    override fun reduce(state: Any): OcrState {
        val oldState = state as OcrState
        return oldState.copy(
            image = image
        )
    }
}
