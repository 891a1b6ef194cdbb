package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import listeners.TopMostViewCallback
import support.ViewSupport

class TopMostView(context: Context, set: AttributeSet?) : CoordinatorLayout(context, set, 0) {
    init {
        // Applied once, at construction, through ViewSupport with the shared callback instance.
        ViewSupport.applyToView(this, TopMostViewCallback.INSTANCE)
    }
}
