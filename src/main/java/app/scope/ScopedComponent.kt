package app.scope

/** A screen that asks its children about menu items and can reload its content. */
interface ScopedComponent {
    fun hasItem(pos: Int): Boolean
    fun refresh()
}
