/*
 * When run, replaces the bar's behavior with DisableScrollBehavior, but only if the bar's layout
 * params belong to a CoordinatorLayout.
 */
package me.solrodor.kippi.widgets

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

internal class DisableScrollRunnable(v: View, private val bar: TopBar) : Runnable {
    override fun run() {
        val layoutParams = bar.layoutParams
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            layoutParams.behavior = DisableScrollBehavior()
        }
    }
}
