package retry

import store.Reducer

/**
 * Dispatched when no text was recognized; the state stays as it is. [lambdaId] only tells the
 * call sites apart.
 */
class RetryState(val lambdaId: Int) : Reducer<Any> {
    override fun reduce(state: Any): Any = state
}
