package app.state

/**
 * Wraps the original [ValueHolder] allowing to observe it but hiding any possibility to change its value using
 * [MutableValue.setValue].
 */
class ReadOnlyValue<out T : Any>(source: ValueHolder<T>) : Value<T> {
    /**
     * Typed as Value so setValue cannot be reached through this property.
     */
    val source: Value<T> = source

    override fun getValue(): T? = source.getValue()
}
