/*
 * Context for a class descriptor and receiver type, with no holder, exposing its substitutor as
 * cacheValue.
 */
package app.wrapper

import jg.c0_2
import sf.f_2
import te.e

class ClassContext(
    val classDescriptor: e,
    receiverType: c0_2,
    private val substitutor: f_2?
) : ContextBase(receiverType, null), SubstitutingContext {

    override val cacheValue: f_2? get() = substitutor

    override fun toString(): String {
        return "$wrapped: Ctx { $classDescriptor }"
    }
}
