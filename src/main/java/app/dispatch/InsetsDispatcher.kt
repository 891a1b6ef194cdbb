package app.dispatch

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Window insets listener of a root layout (kind 0): each child gets the full insets, so every
 * screen and bar applies the part it needs.
 */
class InsetsDispatcher(private val kind: Int, private val view: View) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val group = view as? ViewGroup ?: return insets
        for (i in 0 until group.childCount) {
            ViewCompat.dispatchApplyWindowInsets(group.getChildAt(i), insets)
        }
        return insets
    }
}
