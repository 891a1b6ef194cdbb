package app.state

import androidx.fragment.app.t_2
import kotlin.math.min

class RingBuffer<E>(@JvmField val capacity: Int, actionCapacity: Int, size: Int) : t_2() {
    @JvmField
    var buffer: Array<Any?>? = null

    @JvmField
    var head: Long = 0L
    @JvmField
    var tail: Long = 0L
    @JvmField
    var count: Int = 0

    /**
     * The smaller of [tail] and [head]; entries are copied starting from it.
     */
    val minIndex: Long get() = min(tail, head)

    /**
     * Allocates a buffer of [newSize] slots, stores it in [buffer] and copies [entryCount] entries of [entries]
     * into it, starting at [minIndex].
     */
    fun resizeBuffer(entryCount: Int, newSize: Int, entries: Array<Any?>?): Array<Any?> {
        // newSize must be positive, otherwise this throws IllegalStateException.
        check(newSize > 0) { "Buffer size overflow" }
        val newBuffer = arrayOfNulls<Any?>(newSize).also { buffer = it }
        if (entries == null) return newBuffer
        // The masks wrap only if both lengths are powers of two; e.g. newSize 8 gives mask 7, so
        // index 9 lands in slot 1.
        val mask = newSize - 1
        val oldMask = entries.size - 1
        val start = minIndex
        for (i in 0 until entryCount) {
            val idx = (start + i).toInt()
            newBuffer[idx and mask] = entries[idx and oldMask]
        }

        return newBuffer
    }
}
