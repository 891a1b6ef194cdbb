package app.options

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Used as FabOptions.actions entries; text and icon are resource ids.
 */
data class MiniFabOptions(val id: Int, @StringRes val text: Int, @DrawableRes val icon: Int)
