/*
 * A declaration container that exposes the Java class behind it.
 */
package app.functional

import kotlin.reflect.KDeclarationContainer

interface KClassProvider : KDeclarationContainer {
    val jClass: Class<*>
}
