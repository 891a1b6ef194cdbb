package app.screen

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.hannesdorfmann.mosby3.mvp.MvpView

/** The view side of a screen as its presenter and the toolbar code see it. */
interface ScreenComponent : MvpView {
    fun asFragment(): Fragment
    /** The screen's own view; null before it is created. */
    fun getHeaderView(): View?
    /** The root layout holding the screen and its bars. */
    fun root(): ViewGroup
    fun restoreToolbar()
    fun setupDefaultScreenOptions()
    fun isNavigatorActive(): Boolean
    fun setRootView(rootView: View)
    fun setVisibilityState(visibility: Int)
    fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat
}

/** The header view, as a property. */
val ScreenComponent.headerView: View? get() = getHeaderView()
