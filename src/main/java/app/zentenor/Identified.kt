/*
 * Anything that exposes a numeric id.
 */
package app.zentenor

interface Identified {
    val id: Number
}
