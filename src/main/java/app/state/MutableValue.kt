package app.state

/**
 * A value which can be changed at runtime.
 */
interface MutableValue<out T : Any> : Value<T> {
    /**
     * Sets a new value.
     *
     * @param value A new value.
     */
    fun setValue(value: Cloneable?)
}
