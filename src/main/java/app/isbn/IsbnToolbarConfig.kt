/*
 * Holds the ISBN screen options: the default top bar with a right-hand menu resource added.
 */
package app.isbn

import app.options.BarButtonsOptions
import app.options.ScreenOptions
import app.options.TopBarOptions
import me.solrodor.kippi.R

object IsbnToolbarConfig {
    val toolbarOptions = ScreenOptions(
        topBar = TopBarOptions.DEFAULT.value.copy(
            rightButtons = BarButtonsOptions(R.menu.frag_scan_isbn_top_right)
        )
    )
}
