/*
 * Context for an optional scope descriptor and receiver type that passes holder on to ContextBase
 * and exposes its substitutor as cacheValue.
 */
package app.wrapper

import jg.c0_2
import sf.f_2
import te.a_2

class ScopeContext(
    val scopeDescriptor: a_2?,
    receiverType: c0_2,
    private val substitutor: f_2?,
    holder: TransientHolder?
) : ContextBase(receiverType, holder), SubstitutingContext {

    override val cacheValue: f_2? get() = substitutor

    override fun toString(): String {
        return "Cxt { $scopeDescriptor }"
    }
}
