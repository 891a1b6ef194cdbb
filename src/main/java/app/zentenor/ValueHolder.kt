package app.zentenor

/**
 * A container that exposes a value and reports whether that value is present.
 */
interface ValueHolder<T> {
    val value: T
    fun hasValue(): Boolean
}
