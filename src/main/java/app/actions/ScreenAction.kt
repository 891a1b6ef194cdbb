package app.actions

import app.ocr.OcrState
import store.Reducer

/**
 * Dispatched once the OCR first-time demo has run: the first-time flag is cleared. [lambdaId]
 * only tells the call sites apart.
 */
class ScreenAction(val lambdaId: Int) : Reducer<Any> {
    override fun reduce(state: Any): OcrState = (state as OcrState).copy(showFte = false)
}
