/*
 * A CoordinatorLayout root that routes window insets to an InsetsDispatcher from construction and,
 * once its children are inflated, binds them through TopBarLayoutBinding into insetsHelper.
 */
package me.solrodor.kippi.android

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import app.dispatch.InsetsDispatcher
import app.ui.binding.TopBarLayoutBinding

class RootLayout(context: Context, attrs: AttributeSet?):
    CoordinatorLayout(context, attrs, DEFAULT_STYLE_ATTR) {
    var insetsHelper: TopBarLayoutBinding? = null

    init {
        @Suppress("LeakingThis")
        ViewCompat.setOnApplyWindowInsetsListener(this, InsetsDispatcher(0, this))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding needs the inflated children, so it happens here rather than in init; until then
        // insetsHelper stays null.
        insetsHelper = TopBarLayoutBinding.bind(this)
    }

    companion object {
        const val DEFAULT_STYLE_ATTR = 0
    }
}
