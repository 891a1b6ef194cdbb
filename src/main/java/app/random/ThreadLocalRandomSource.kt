/*
 * Draws randomness from the calling thread's ThreadLocalRandom. nextInt returns a value from 0
 * inclusive up to until exclusive, and throws IllegalArgumentException when until is zero or
 * negative.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import platform.RandomSource

internal class ThreadLocalRandomSource : RandomSource() {
    override fun getRandom(): Random = ThreadLocalRandom.current()

    override fun nextInt(until: Int): Int =
        ThreadLocalRandom.current().nextInt(0, until)
}
