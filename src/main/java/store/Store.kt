package store

/**
 * An interface representing a Store with the state type [VS].
 */
interface Store<VS> {
    var currentState: VS

    /**
     * The reducer is applied to state, and the stored state is read back after it is set.
     */
    fun onStateChanged(state: VS, reducer: Reducer<VS>): VS {
        currentState = reducer.reduce(state)
        return currentState
    }
}
