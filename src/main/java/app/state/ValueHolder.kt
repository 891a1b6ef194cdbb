package app.state

import androidx.fragment.app.t_2
import symbols.Symbols

/**
 * Holder for a value of type [T].
 */
class ValueHolder<T : Any>(
        value: Any?
) : t_2(), MutableValue<T> {
    @JvmField
    var sequence = 0

    @field:Volatile
    private var state: Any? = value

    /**
     * Symbols.NULL marks a stored null, so it reads back as null.
     */
    override fun getValue(): T? = state.takeUnless { it === Symbols.NULL } as? T

    /**
     * Sets a new value. This function is thread-safe.
     */
    override fun setValue(value: Cloneable?) {
        val state = value ?: Symbols.NULL
        var sequence: Int
        synchronized(this) {
            // Compared with equals, so setting an equal value leaves sequence unchanged.
            if (this.state == state) return // no change
            this.state = state
            sequence = this.sequence // current sequence
            // An odd sequence means another call is mid-update; adding 2 keeps it odd and makes
            // that call loop again.
            if (sequence and 1 != 0) { // update is in progress
                this.sequence = sequence + 2 // Next sequence continues to update
                return
            }
            this.sequence = ++sequence // odd on update
        }
        // loop until no other update has arrived
        while (true) {
            synchronized(this) { // check sequence again
                val cur = this.sequence
                // Here sequence matches only if no newer value arrived, e.g. 1 becomes 3, retry,
                // then 3 ends as 4.
                if (cur == sequence) {
                    this.sequence = sequence + 1 // done update
                    return
                }
                sequence = cur // copy new sequence and retry
            }
        }
    }
}
