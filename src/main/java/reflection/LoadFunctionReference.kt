/*
 * Defines a singleton for the two-argument function "loadFunction": it reports the function's
 * owner class, its JVM signature string and its name, and y forwards the call as p0.e(p1).
 */
package reflection

import de.p_2

import app.functional.g_2
import app.functional.x_2

import fg.y_2

import ke.f_2

import nf.h_2

object LoadFunctionReference : g_2(2), p_2<y_2, h_2, Any?> {
    override fun F(): f_2 = x_2.a(y_2::class.java)
    override fun H(): String = "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
    override fun getName(): String = "loadFunction"
    override fun y(p0: y_2, p1: h_2): Any? = p0.e(p1)
}
