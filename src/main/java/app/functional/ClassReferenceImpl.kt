/*
 * A class reference that wraps a Java class. Two references are equal exactly when they wrap the
 * same class, and such references hash alike.
 */
package app.functional

class ClassReferenceImpl(override val jClass: Class<*>, name: String?) : KClassProvider {
    override fun equals(other: Any?): Boolean =
        other is ClassReferenceImpl && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
