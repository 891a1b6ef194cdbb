package app.ui

/**
 * Implementers are told the adapter position of a tapped item (onItemTapped) or a long-pressed
 * one (onItemLongPressed).
 */
interface ItemGestureListener {
    fun onItemLongPressed(position: Int)

    fun onItemTapped(position: Int)
}
