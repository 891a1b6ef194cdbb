/*
 * A type that also exposes a matching Java reflection type.
 */
package app.functional

import java.lang.reflect.Type
import kotlin.reflect.KType

interface TypeProvider : KType {
    val javaType: Type
}
