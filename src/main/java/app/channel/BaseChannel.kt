/*
 * Declares an abstract channel layer that adds no members to ChannelBase.
 */
package app.channel

abstract class BaseChannel<E> : ChannelBase<E>()
