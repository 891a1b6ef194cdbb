package app.options

import androidx.annotation.DrawableRes
import me.solrodor.kippi.R

/**
 * Dismiss icon.
 */
data class DismissButtonOptions(@DrawableRes val resId: Int = R.drawable.ic_clear_24dp) : Option
