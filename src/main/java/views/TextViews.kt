package views

import android.view.View
import android.widget.TextView

/**
 * The text of a view that hides itself (GONE) while there is no text.
 */
var TextView.textOrGone: CharSequence?
    get() = if (visibility == View.GONE) null else text
    set(value) {
        text = value
        visibility = if (value == null) View.GONE else View.VISIBLE
    }
