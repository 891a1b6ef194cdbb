package addclip

import app.options.BarButtonsOptions
import app.options.BottomBarOptions
import app.options.NavigationBarOptions
import app.options.ScreenOptions
import app.options.TopBarOptions
import i7.ye_2
import me.solrodor.kippi.R

object AddClipNavBarConfig {
        /**
         * Unlike AddClipTopBarConfig, this registers no test tags and colours the navigation bar;
         * the bottom bar stays hidden.
         */
        val navBarConfig = ScreenOptions(
            topBar = TopBarOptions(
                ye_2.m(-15).toInt(),
                rightButtons = BarButtonsOptions(
                    menuId = R.menu.add_clip_top_right,
                    testTags = intArrayOf(),
                ),
            ),
            bottomBar = BottomBarOptions(isVisible = false),
            navigationBar = NavigationBarOptions(
                backgroundColor = R.color.navigationBarColor
            ),
        )
    }
