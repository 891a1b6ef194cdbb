/*
 * Accepts a type only when V0().u() yields a v0_2 whose c_5() is a u0_2.
 */
package app.filter

import jg.q1_2
import te.g_2
import te.u0_2
import te.v0_2

object NestedTypeFilter : (q1_2) -> Boolean {
    override fun invoke(type: q1_2): Boolean {
        val descriptor: g_2? = type.V0().u()
        return descriptor is v0_2 && descriptor.c_5() is u0_2
    }
}
