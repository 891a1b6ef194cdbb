// Stand-in for io.fotoapparat.selector's selector functions (Fotoapparat, not served).
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.Resolution

typealias FlashSelector = Iterable<Flash>.() -> Flash?
typealias ResolutionSelector = Iterable<Resolution>.() -> Resolution?

/** The first selector that picks something. */
fun <T> firstAvailable(vararg functions: Iterable<T>.() -> T?): Iterable<T>.() -> T? = {
    functions.asSequence().mapNotNull { it(this) }.firstOrNull()
}

fun autoFlash(): FlashSelector = { firstOrNull { it == Flash.Auto } }

fun off(): FlashSelector = { firstOrNull { it == Flash.Off } }

fun highestResolution(): ResolutionSelector = { maxByOrNull { it.area } }
