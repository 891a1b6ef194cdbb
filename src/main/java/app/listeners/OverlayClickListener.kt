package app.listeners

import android.view.View

/**
 * Click listener of the fade overlay: a tap on the dimmed content runs [onTap] (it collapses the
 * FAB menu).
 */
class OverlayClickListener(private val onTap: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = onTap()
}
