/*
 * Describes an extended floating button's id, text, icon and gravity.
 */
package app.options

import android.view.Gravity

data class ExtendedFabOptions(
        val id: Int,
        val text: Int?,
        val icon: Int?,
        val gravity: Int = Gravity.CENTER
) {
    /**
     * Uses id 1, no icon and centered gravity.
     */
    constructor(text: Int?) : this(1, text, null)
}
