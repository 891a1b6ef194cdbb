package app.flow

import kotlin.jvm.internal.Ref
import te.b_2

class FirstMatchIterator(
    val source: Ref.ObjectRef<b_2>,
    val predicate: (b_2) -> Boolean
) : rg.a_2.b_2<b_2, b_2?>() {
    /**
     * Holds the first element that passed the predicate, or null when none has matched yet.
     */
    override fun a(): b_2? {
        return this.source.element
    }

    /**
     * Stays true only until a match is stored.
     */
    override fun c(current: b_2): Boolean {
        return this.source.element == null
    }

    override fun b(current: b_2) {
        // Later matches never overwrite the first one.
        if (this.source.element == null && this.predicate(current)) {
            this.source.element = current
        }
    }
}
