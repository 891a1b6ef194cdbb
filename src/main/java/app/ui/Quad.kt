/*
 * A Serializable tuple of four values, like Pair and Triple, printed as (first, second, third,
 * fourth).
 */
package app.ui

import java.io.Serializable

data class Quad<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth)"
}
