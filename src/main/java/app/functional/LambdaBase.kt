package app.functional

import java.io.Serializable

abstract class LambdaBase<out R>(
    final override val arity: Int
) : ArityFunction<R>, Serializable {
    /**
     * Final, so every subclass renders through the shared lambda renderer.
     */
    final override fun toString(): String = ReflectionAccess.renderer.renderLambdaToString(this)
}
