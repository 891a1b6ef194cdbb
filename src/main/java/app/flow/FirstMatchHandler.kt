/*
 * Depth-first search handler that records the first descriptor that satisfies the predicate.
 * Descriptors are checked after their children, so the deepest matching descriptor on the first
 * branch is recorded. The result goes into a shared ObjectRef that the caller also holds. Once the
 * ref is non-null, no further children are entered. If the ref starts out non-null, the search
 * does not descend at all.
 */
package app.flow

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS

class FirstMatchHandler(
    val source: Ref.ObjectRef<CallableMemberDescriptor>,
    val predicate: (CallableMemberDescriptor) -> Boolean
) : DFS.AbstractNodeHandler<CallableMemberDescriptor, CallableMemberDescriptor?>() {
    override fun result(): CallableMemberDescriptor? {
        return this.source.element
    }

    /**
     * Returning false here stops descent into this node's children once a match has been stored.
     */
    override fun beforeChildren(current: CallableMemberDescriptor): Boolean {
        return this.source.element == null
    }

    /**
     * A node is checked after its subtree, and only if nothing earlier matched, so the first match
     * is never overwritten.
     */
    override fun afterChildren(current: CallableMemberDescriptor) {
        if (this.source.element == null && this.predicate(current)) {
            this.source.element = current
        }
    }
}
