/*
 * CoordinatorLayout that applies the TopMostViewCallback insetter configuration to itself when it
 * is constructed.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import dev.chrisbanes.insetter.applyInsetter
import listeners.TopMostViewCallback

class TopMostView(context: Context, set: AttributeSet?) : CoordinatorLayout(context, set, 0) {
    init {
        applyInsetter(TopMostViewCallback)
    }
}
