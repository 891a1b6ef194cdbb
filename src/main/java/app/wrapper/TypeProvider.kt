/*
 * Transient holder exposing a non-null value of type c0_2 as type.
 */
package app.wrapper

import jg.c0_2

interface TypeProvider : TransientHolder {

    val type: c0_2
}
