package addclip

import app.options.BarButtonsOptions
import app.options.BottomBarOptions
import app.options.ScreenOptions
import app.options.TopBarOptions
import i7.ye_2
import me.solrodor.kippi.R

object AddClipTopBarConfig {
        /**
         * Same as AddClipNavBarConfig but tags the save action and sets no navigation bar colour.
         */
        val topBarConfig = ScreenOptions(
            topBar = TopBarOptions(
                ye_2.m(-15).toInt(),
                rightButtons = BarButtonsOptions(
                    menuId = R.menu.add_clip_top_right,
                    testTags = intArrayOf(
                        R.id.action_save_new_clip,
                    )
                ),
            ),
            bottomBar = BottomBarOptions(isVisible = false)
        )
    }
