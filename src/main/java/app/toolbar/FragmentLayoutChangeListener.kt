package app.toolbar

import android.view.View

/**
 * Registered on each screen's root view; a layout pass of the screen needs no further work from
 * the toolbar code.
 */
class FragmentLayoutChangeListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
    }
}
