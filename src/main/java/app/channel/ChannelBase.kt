/*
 * Serves as the abstract root of the channel types. It holds a volatile close-handler slot that
 * starts out null. Its final toString prints the simple class name and the hex identity hash, for
 * example ConcreteChannel@1b6d3586.
 */
package app.channel

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ChannelBase<E> {
    @Volatile
    private var onCloseHandler: Any? = null

    companion object {
        init {
            AtomicReferenceFieldUpdater.newUpdater(ChannelBase::class.java, Any::class.java, "onCloseHandler")
        }
    }

    final override fun toString(): String {
        return "${this::class.java.simpleName}@${Integer.toHexString(System.identityHashCode(this))}"
    }
}
