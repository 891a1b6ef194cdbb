package app.channel

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import kotlinx.coroutines.c0_2

abstract class ChannelBase<E> {
    /**
     * AtomicReferenceFieldUpdater requires this field to be volatile and keep this exact name.
     */
    @Volatile
    private var onCloseHandler: Any? = null

    companion object {
        init {
            AtomicReferenceFieldUpdater.newUpdater(ChannelBase::class.java, Any::class.java, "onCloseHandler")
        }
    }

    final override fun toString(): String {
        c0_2.b(this)
        throw NullPointerException()
    }
}
