package app.ui

/**
 * Implementers are told the position of each single insert or removal.
 */
interface ItemChangeListener {
    fun onItemInserted(position: Int)

    fun onItemRemoved(position: Int)
}
