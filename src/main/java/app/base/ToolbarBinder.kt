/*
 * Keeps the toolbar-related state of one BaseFragment. When the screen sits inside a
 * NavigationFragment, it routes the toolbar's navigation button to the host activity's back press.
 * The lateinit fields must be assigned before they are read.
 */
package app.base

import androidx.appcompat.widget.Toolbar
import app.navigation.RootCoordinator
import app.sheet.BottomSheetHolder
import io.reactivex.disposables.CompositeDisposable
import app.toolbar.ToolbarPresenter
import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.NavigationFragment
import store.StoreProvider
import ui.ViewBindingHolder

class ToolbarBinder<V : BaseFragment<V, S, B>, S : StoreProvider, B : ViewBindingHolder<*>>(
    val fragment: BaseFragment<V, S, B>
) {
    /**
     * Reading this, rootCoordinator or currentState before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ToolbarPresenter
    lateinit var rootCoordinator: RootCoordinator

    // Holds the view's subscriptions; a fresh one is made for each view.
    var compositeDisposable = CompositeDisposable()

    var bottomSheet: BottomSheetHolder? = null

    var isAttached: Boolean = false
    var isVisible: Boolean = false
    lateinit var currentState: S

    fun bindToolbar() {
        val hostFragment = fragment

        // The toolbar is wired only when the navigation fragment's parent is a NavigationFragment;
        // any other parent leaves the toolbar untouched.
        if (hostFragment.navigation.parentFragment is NavigationFragment) {
            // The !! throws a NullPointerException when the container holds no view with
            // R.id.toolbar.
            val toolbar = hostFragment.container.findViewById<Toolbar>(R.id.toolbar)!!
            // The tap does nothing when hostActivity is null.
            toolbar.setNavigationOnClickListener { hostFragment.hostActivity?.onBackPressed() }
        }
    }
}
