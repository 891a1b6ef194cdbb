package app.menu

import store.Reducer

/**
 * Dispatched when the recognized text was handed back with Done; the state stays as it is.
 * [lambdaId] only tells the call sites apart.
 */
class CreateHighlightMenuAction(val lambdaId: Int) : Reducer<Any> {
    override fun reduce(state: Any): Any = state
}
