/*
 * A function base type whose implementers must override arity as a property.
 */
package app.functional

import kotlin.jvm.internal.FunctionBase

interface ArityFunction<out T> : FunctionBase<T> {
    override val arity: Int
}
