/*
 * Wraps a class descriptor and reports its default type as the wrapped value. Equality and hashing
 * use only the descriptor, so holders of the same descriptor match as keys.
 */
package app.wrapper

import jg.c0_2
import te.e
import we.b_2

class ClassDescriptorHolder(classDescriptor: b_2) : TransientHolder, ClassDescriptorProvider {

    private val descriptor: e = classDescriptor
    private val descriptorCopy: e = classDescriptor

    override val wrapped: c0_2
        get() = descriptor.defaultType

    override val classDescriptor: e get() = descriptor

    override fun equals(other: Any?): Boolean {
        // A non-holder gives null here, and the non-null descriptor never equals null, so the
        // result is false.
        val otherDescriptor = (other as? ClassDescriptorHolder)?.descriptor
        return descriptor == otherDescriptor
    }

    override fun hashCode(): Int = descriptor.hashCode()

    override fun toString(): String {
        return "Class{${descriptor.defaultType}}"
    }
}
