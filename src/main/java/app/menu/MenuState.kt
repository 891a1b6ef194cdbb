package app.menu

import app.zentenor.SortOrder
import app.options.ScreenOptions
import store.StoreProvider

/**
 * [StoreProvider] implementation holding
 * information about the menu state for a screen
 */
data class MenuState(
override val options: ScreenOptions,
val dismissed: Boolean,
val sortOrder: SortOrder
) : StoreProvider {
/**
 * The options double as this state's store.
 */
override val store: ScreenOptions get() = options
}
