package store

/**
 * An interface representing a Store with the state type [VS].
 */
interface Store<VS> {
    var currentState: VS

    /** Folds one reducer into the state; a store may override it to watch each change. */
    fun onStateChanged(state: VS, reducer: Reducer<VS>): VS = reduce(state, reducer)

    /**
     * The reducer is applied to state, and the stored state is read back after it is set.
     */
    fun reduce(state: VS, reducer: Reducer<VS>): VS {
        currentState = reducer.reduce(state)
        return currentState
    }
}
