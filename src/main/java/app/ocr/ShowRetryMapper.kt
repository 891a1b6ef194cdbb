package app.ocr

import retry.RetryState
import vc.b_2

/**
 * Always emits the same [RetryState], whatever the input.
 */
object ShowRetryMapper : (Triple<*, *, *>) -> Any {
    /**
     * The Triple is ignored; a new RetryState(2) is built per call.
     */
    override fun invoke(it: Triple<*, *, *>) = b_2.i(RetryState(2))
}
