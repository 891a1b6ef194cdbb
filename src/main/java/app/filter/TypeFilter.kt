/*
 * Accepts a type when V0().u() yields a u0_2 or a v0_2; a null result is rejected.
 */
package app.filter

import jg.q1_2
import te.g_2
import te.u0_2
import te.v0_2

object TypeFilter : (q1_2) -> Boolean {
    override fun invoke(type: q1_2): Boolean {
        val descriptor: g_2? = type.V0().u()
        return descriptor is u0_2 || descriptor is v0_2
    }
}
