package store

/**
 * An interface that transforms a [S] and returns the new state.
 */
interface Reducer<S> {
    /**
     * Must return the whole next state, because Store.dispatch stores it as is.
     */
    fun reduce(state: S): S
}
