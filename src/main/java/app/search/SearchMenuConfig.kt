/*
 * Holds the fixed top-bar setup for the search screen: a transparent bar whose right-side menu
 * comes from frag_search_top_right, with the done action present but hidden.
 */
package app.search

import app.options.BarButtonsOptions
import app.options.ButtonOptions
import app.options.ScreenOptions
import app.options.TopBarOptions
import me.solrodor.kippi.R

object SearchMenuConfig {
    /**
     * A single shared instance, so every reader gets the same ScreenOptions object.
     */
    val DEFAULT_CONFIG: ScreenOptions = ScreenOptions(
        topBar = TopBarOptions(
            backgroundColor = R.color.transparent,
            rightButtons = BarButtonsOptions(
                resourceId = R.menu.frag_search_top_right,
                buttons = mapOf(
                    R.id.action_done to ButtonOptions(R.id.action_done, visible = false)
                )
            )
        )
    )
}
