/*
 * Holds the add-clip screen options: a top bar offset by -15 dp in pixels with buttons from
 * add_clip_top_right, a hidden bottom bar and a navigationBarColor navigation bar.
 */
package addclip

import app.options.BarButtonsOptions
import app.options.BottomBarOptions
import app.options.NavigationBarOptions
import app.options.ScreenOptions
import app.options.TopBarOptions
import app.util.dpToPx
import me.solrodor.kippi.R

object AddClipNavBarConfig {
        /**
         * Unlike AddClipTopBarConfig, this passes no action id to the right buttons.
         */
        val navBarConfig = ScreenOptions(
            topBar = TopBarOptions(
                dpToPx(-15).toInt(),
                rightButtons = BarButtonsOptions(
                    R.menu.add_clip_top_right,
                ),
            ),
            bottomBar = BottomBarOptions(visible = false),
            navigationBar = NavigationBarOptions(
                color = R.color.navigationBarColor
            ),
        )
    }
