package app.base

import app.screen.headerView
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.owner.StateOwner
import app.scope.ScopedComponent
import app.screen.ScreenComponent
import app.views.ViewFinder
import me.solrodor.kippi.navigation.fragments.ModalFragment
import store.StoreProvider
import ui.ViewBindingHolder

/**
 * V refers to the implementing fragment's own type, so members can be typed to it.
 */
interface BaseFragment<V : BaseFragment<V, S, B>, S : StoreProvider, B : ViewBindingHolder<*>> :
    ScreenComponent, OnClickListener, StateOwner,
	StateListener<S>,
    ScopedComponent {

    /**
     * Recomputed from headerView on every read; nothing is cached.
     */
    val hasHeader: Boolean
        get() = ViewFinder.fromView(headerView) != null

    /**
     * Recomputed from navigation on each call.
     */
    fun hasBottomBar(): Boolean = ViewFinder.fromFragment(navigation) != null

    /** True when the parent of the navigation fragment is a [ModalFragment]. */
    val isModal: Boolean
        get() = navigation.parentFragment?.parentFragment is ModalFragment

    /** A screen without the bottom bar (a modal one) shows a dismiss button instead of back. */
    override fun lacksBottomBar(): Boolean = !hasBottomBar()

    override fun isInModal(): Boolean = isModal

    override fun hasTopBar(): Boolean = hasHeader

    fun onDestroyView()

    val hostActivity: FragmentActivity?
    val navigation: Fragment
    val container: ViewGroup
    val binding: B

    fun canNavigate(state: S): Boolean = true
    fun setState(state: S) = onStateChanged(state)
    override fun onStateChanged(state: S) = renderState(state)

    fun render(state: S)
    fun renderState(state: S)
    fun hasEmptyState(state: S): Boolean

    /** True when the screen handled the back press itself. */
    fun onBackPressed(): Boolean = false
    fun handleBackPress(): Boolean = onBackPressed()
}

/** The host activity and header view, under the Fragment names. */
val BaseFragment<*, *, *>.activity: FragmentActivity? get() = hostActivity
val BaseFragment<*, *, *>.view: View? get() = getHeaderView()
