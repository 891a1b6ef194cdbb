/*
 * Holds the navigation bar color resource and a theme number, which defaults to 3.
 */
package app.options

import androidx.annotation.ColorRes
import me.solrodor.kippi.R

data class NavigationBarOptions(
        @ColorRes val color: Int = R.color.navigationBarColor,
        val theme: Int = 3
)
