/*
 * Describes a snackbar by id, text string resource and visibility.
 */
package app.options

import androidx.annotation.StringRes

data class SnackbarOptions(
          val id: Int,
          @StringRes val text: Int,
          val visible: Boolean
)
