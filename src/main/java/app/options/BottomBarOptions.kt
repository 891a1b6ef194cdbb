/*
 * Describes the bottom bar: visibility, color, an optional view, and left and right button sets
 * that are empty by default.
 */
package app.options

import android.view.View
import androidx.annotation.ColorRes
import me.solrodor.kippi.R

data class BottomBarOptions(
          val visible: Boolean = true,
          val drawBehind: Boolean = false,
          @ColorRes val color: Int = R.color.bottomBarColor,
          val view: View? = null,
          val rightButtons: BarButtonsOptions = BarButtonsOptions(),
          val leftButtons: BarButtonsOptions = BarButtonsOptions()
)
