/*
 * App bar that, just before its first draw, swaps in a behavior that refuses drags, once its
 * CoordinatorLayout parent has given it layout params.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.OneShotPreDrawListener
import com.google.android.material.appbar.AppBarLayout

class TopBar(context: Context, set: AttributeSet) : AppBarLayout(context, set) {
    init {
        OneShotPreDrawListener.add(this, DisableScrollRunnable(this, this))
    }
}
