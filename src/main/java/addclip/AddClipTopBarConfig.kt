/*
 * Holds add-clip screen options with a -15 dp top bar offset, right buttons from
 * add_clip_top_right, and a hidden bottom bar.
 */
package addclip

import app.options.BarButtonsOptions
import app.options.BottomBarOptions
import app.options.ScreenOptions
import app.options.TopBarOptions
import app.util.dpToPx
import me.solrodor.kippi.R

object AddClipTopBarConfig {
        /**
         * This also passes action_save_new_clip to the buttons, but sets no navigation bar
         * options.
         */
        val topBarConfig = ScreenOptions(
            topBar = TopBarOptions(
                dpToPx(-15).toInt(),
                rightButtons = BarButtonsOptions(
                    R.menu.add_clip_top_right,
                    R.id.action_save_new_clip,
                ),
            ),
            bottomBar = BottomBarOptions(visible = false)
        )
    }
