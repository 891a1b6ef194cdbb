package app.functional

import java.io.Serializable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.ReflectionFactory

abstract class LambdaBase<out R>(
    arity: Int
) : Lambda<R>(arity), ArityFunction<R>, Serializable {
    /**
     * Final, so every subclass renders through the shared lambda renderer.
     * The stdlib renderer is used, because kotlin-reflect's reads lambda metadata that these classes don't carry.
     */
    final override fun toString(): String = ReflectionFactory().renderLambdaToString(this)
}
