/*
 * A snapshot of a titled view's on-screen rectangle, with its edges and vertical center copied out
 * at construction. Equality and hashing use id, title, bounds and selected. toString returns only
 * the title.
 */
package app.zentenor

import android.graphics.Rect

class ViewBounds(val id : Long, val title: String, val bounds: Rect) {
    val selected = false
    /**
     * These values are read once here, so later changes to the Rect are not reflected in them,
     * while equals and hashCode still read bounds directly.
     */
    val centerY = bounds.centerY()
    val top = bounds.top
    val bottom = bounds.bottom
    val left = bounds.left
    val right = bounds.right

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewBounds) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (bounds != other.bounds) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + bounds.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return title
    }
}
