/*
 * Holds an id and a mutable progress; both timestamps are set once, at construction.
 */
package app.ui

class Stamp(val id: Int) {
    var progress: Float = 0f
    val createdAt = System.currentTimeMillis()
    val updatedAt = System.currentTimeMillis()
}
