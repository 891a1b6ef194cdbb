/*
 * Transient holder exposing a value of type f_2, or null, as cacheValue.
 */
package app.wrapper

import sf.f_2

interface SubstitutingContext: TransientHolder {

    val cacheValue: f_2?
}
