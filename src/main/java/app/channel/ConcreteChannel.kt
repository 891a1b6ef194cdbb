/*
 * Declares an open channel type that can be instantiated and adds nothing to BaseChannel.
 */
package app.channel

open class ConcreteChannel<E> : BaseChannel<E>()
