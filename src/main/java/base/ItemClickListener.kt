package base

import app.ui.ItemChangeListener

/** Told the adapter position of a tapped row (onItemClick) or a long-pressed one (onItemLongClick). */
interface ItemClickListener : ItemChangeListener {
    fun onItemClick(position: Int)

    fun onItemLongClick(position: Int)

    override fun onItemRemoved(position: Int) = onItemClick(position)

    override fun onItemInserted(position: Int) = onItemLongClick(position)
}
