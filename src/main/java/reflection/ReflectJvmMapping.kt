/*
 * Maps reflection objects to Java reflection members through y0_2 lookups, returning null when a
 * lookup finds nothing. javaConstructor and javaMethod share one lookup chain and differ only in
 * the safe cast, so each returns null when the result is of the other kind.
 */
package reflection

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type

import app.functional.j_2

import ke.g_2
import ke.k_2
import ke.n_2
import ke.s_2

import ne.o0_2
import ne.y0_2

object ReflectJvmMapping {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> javaConstructor(function: g_2<out T>): Constructor<T>? =
        y0_2.a(function)?.F()?.b() as? Constructor<T>
    @JvmStatic
    fun javaField(property: k_2<*>): Field? =
        y0_2.c(property)?.z?.B() as Field?
    @JvmStatic
    fun javaGetter(property: k_2<*>): Method? =
        javaMethod(property.h())
    @JvmStatic
    fun javaMethod(function: g_2<*>): Method? =
        y0_2.a(function)?.F()?.b() as? Method
    @JvmStatic
    fun javaType(type: n_2): Type {
        val self = (type as o0_2)
        return self.g() ?: run {
            val computed = if (type is j_2) {
                (type as j_2).g()
            } else null
            computed ?: s_2.b(type, false)
        }
    }
}
