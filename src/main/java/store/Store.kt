package store

/**
 * An interface representing a Store with the state type [VS].
 */
interface Store<VS> {
    fun setState(state: VS)
    fun getState(): VS

    /**
     * The reducer is applied to action, and the stored state is read back after setState.
     */
    fun dispatch(action: VS, reducer: Reducer<VS>): VS {
        setState(reducer.reduce(action))
        return getState()
    }
}
