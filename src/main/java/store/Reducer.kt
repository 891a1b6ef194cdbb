package store

/**
 * An interface that transforms a [S] and returns the new state. A Reducer<Any> (one that takes
 * any state) serves as a reducer of every state type.
 */
interface Reducer<in S> {
    /**
     * Must return the whole next state, because Store.onStateChanged stores it as is.
     */
    fun reduce(state: S): @UnsafeVariance S
}
