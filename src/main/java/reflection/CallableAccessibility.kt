/*
 * Reads and sets the Java reflection accessibility flag on the JVM members behind a callable,
 * using the lookups in ReflectJvmMapping. isAccessible treats a member that maps to no Java member
 * as accessible. makeAccessible picks a branch by runtime type and sets the flag on each member it
 * finds; safe calls skip members that are absent.
 */
package reflection

import java.lang.reflect.AccessibleObject

import ke.c_2
import ke.g_2
import ke.h_2
import ke.k_2
import ne.f0_2
import ne.y0_2

object CallableAccessibility {
    @JvmStatic
    fun isAccessible(callable: f0_2): Boolean =
            if (callable is h_2<*>) {
                // Elvis binds tighter than &&, so each missing member counts as true and the
                // result is false only when a member that is found is not accessible.
                ReflectJvmMapping.javaField(callable)?.isAccessible ?: true &&
                        ReflectJvmMapping.javaGetter(callable)?.isAccessible ?: true &&
                        ReflectJvmMapping.javaMethod(callable.j())?.isAccessible ?: true
            } else {
                // Every other callable is cast to k_2, so an argument that is neither h_2 nor k_2
                // throws ClassCastException.
                val property = callable as k_2<*>
                ReflectJvmMapping.javaField(property)?.isAccessible ?: true &&
                        ReflectJvmMapping.javaGetter(property)?.isAccessible ?: true
            }

    @JvmStatic
    fun makeAccessible(callable: c_2<*>) {
        // Branches are tested in order, so a callable matching more than one type takes the first
        // match; anything matching none throws UnsupportedOperationException naming the callable
        // and its class.
        when (callable) {
            is h_2<*> -> {
                // The h_2 branch also casts to k_2, so an h_2 that is not a k_2 throws
                // ClassCastException.
                val property = callable as k_2<*>
                ReflectJvmMapping.javaField(property)?.isAccessible = true
                ReflectJvmMapping.javaGetter(property)?.isAccessible = true
                ReflectJvmMapping.javaMethod(callable.j())?.isAccessible = true
            }
            is k_2<*> -> {
                val property = callable as k_2<*>
                ReflectJvmMapping.javaField(property)?.isAccessible = true
                ReflectJvmMapping.javaGetter(property)?.isAccessible = true
            }
            is k_2.b_2<*> -> {
                ReflectJvmMapping.javaField(callable.D())?.isAccessible = true
                ReflectJvmMapping.javaMethod(callable as g_2<*>)?.isAccessible = true
            }
            is h_2.a_2<*> -> {
                ReflectJvmMapping.javaField(callable.D())?.isAccessible = true
                ReflectJvmMapping.javaMethod(callable as g_2<*>)?.isAccessible = true
            }
            is g_2<*> -> {
                ReflectJvmMapping.javaMethod(callable)?.isAccessible = true
                (y0_2.a(callable)?.H()?.b() as? AccessibleObject)?.isAccessible = true
                ReflectJvmMapping.javaConstructor(callable)?.isAccessible = true
            }
            else -> throw UnsupportedOperationException("Unknown callable: $callable (${callable.javaClass})")
        }
    }
}
