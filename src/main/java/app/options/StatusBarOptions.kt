/*
 * Holds a status bar colour resource and theme; DEFAULT pairs the dark background colour with the
 * AFFECT_BG theme.
 */
package app.options

import androidx.annotation.ColorRes
import me.solrodor.kippi.R

data class StatusBarOptions(
        @ColorRes val color: Int = R.color.statusbar_color,
        val theme: StatusBarTheme = StatusBarTheme.AFFECT_NONE
) {
    companion object {
        val DEFAULT = StatusBarOptions(R.color.background_dark, theme = StatusBarTheme.AFFECT_BG)
    }
}
