package app.ocr

import io.reactivex.Observable
import store.Reducer

import retry.RetryState

/**
 * Always emits the same [RetryState], whatever the input.
 */
object ShowRetryMapper : (Triple<*, *, *>) -> Observable<Reducer<Any>> {
    /**
     * The Triple is ignored; a new RetryState(2) is built per call.
     */
    override fun invoke(it: Triple<*, *, *>) = Observable.just<Reducer<Any>>(RetryState(2))
}
