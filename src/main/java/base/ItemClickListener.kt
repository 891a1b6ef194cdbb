package base

import app.ui.ItemGestureListener

/** Told the adapter position of a tapped row (onItemClick) or a long-pressed one (onItemLongClick). */
interface ItemClickListener : ItemGestureListener {
    fun onItemClick(position: Int)

    fun onItemLongClick(position: Int)

    override fun onItemTapped(position: Int) = onItemClick(position)

    override fun onItemLongPressed(position: Int) = onItemLongClick(position)
}
