/*
 * Drag callback that answers false for every app bar, so dragging never scrolls it.
 */
package me.solrodor.kippi.widgets

import com.google.android.material.appbar.AppBarLayout

internal class NonScrollingBehavior : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
}
