package app.base

import androidx.appcompat.widget.Toolbar
import app.navigation.RootCoordinator
import app.sheet.BottomSheetHolder
import app.toolbar.ToolbarPresenter
import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.NavigationFragment
import store.StoreProvider
import ui.ViewBindingHolder

class ToolbarBinder<V : BaseFragment<V, S, B>, S : StoreProvider, B : ViewBindingHolder<*>>(
    val fragment: BaseFragment<V, S, B>
) {
    var viewModel: ToolbarPresenter? = null
    var navController: RootCoordinator? = null

    var bottomSheet: BottomSheetHolder? = null

    var isAttached: Boolean = false
    var isVisible: Boolean = false
    var state: S? = null

    fun bindToolbar() {
        val hostFragment = fragment

        // Only a NavigationFragment gets the back listener; other screens keep the toolbar's own
        // navigation behaviour.
        if (hostFragment.navigation.N is NavigationFragment) {
            // Throws when container has no R.id.toolbar, because the result is used without a null
            // check.
            val toolbar = hostFragment.container.findViewById<Toolbar>(R.id.toolbar)
            toolbar.setNavigationOnClickListener { hostFragment.hostActivity?.onBackPressed() }
        }
    }
}
