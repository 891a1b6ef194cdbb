package app.ui

/**
 * Implementers are told the adapter position of a tapped item (onItemRemoved) or a long-pressed
 * one (onItemInserted).
 */
interface ItemChangeListener {
    fun onItemInserted(position: Int)

    fun onItemRemoved(position: Int)
}
