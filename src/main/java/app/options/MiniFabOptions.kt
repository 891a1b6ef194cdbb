/*
 * Describes one mini floating button. Both text and label return labelRes, and icon returns
 * iconDrawableRes.
 */
package app.options

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MiniFabOptions(val id: Int, @StringRes val labelRes: Int, @DrawableRes val iconDrawableRes: Int) {
    val text: Int get() = labelRes
    val label: Int get() = labelRes
    val icon: Int get() = iconDrawableRes
}
