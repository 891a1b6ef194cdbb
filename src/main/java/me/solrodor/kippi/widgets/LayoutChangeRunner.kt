/*
 * A one-shot layout listener: on the first layout change it unregisters itself and then runs the
 * callback, so the callback runs only once.
 */
package me.solrodor.kippi.widgets

import android.view.View

class LayoutChangeRunner(private val callback: () -> Unit) :
        View.OnLayoutChangeListener {
    override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)

        callback()
    }
}
