package store

/**
 * An interface representing a Store with the state type [VS].
 */
interface Store<VS> {
    var currentState: VS

    /**
     * The reducer is applied to state, and the stored state is read back after it is set. The state
     * may come typed wider than VS (a screen whose presenter streams any view state); it must be a
     * VS all the same.
     */
    fun onStateChanged(state: Any?, reducer: Reducer<VS>): VS {
        @Suppress("UNCHECKED_CAST")
        currentState = reducer.reduce(state as VS)
        return currentState
    }
}
