/*
 * App bar behavior that installs a drag callback refusing every drag.
 */
package me.solrodor.kippi.widgets

import com.google.android.material.appbar.AppBarLayout

internal class DisableScrollBehavior : AppBarLayout.Behavior() {
    init {
        setDragCallback(NonScrollingBehavior())
    }
}
