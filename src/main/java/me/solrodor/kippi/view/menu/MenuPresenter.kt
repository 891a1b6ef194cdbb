package me.solrodor.kippi.view.menu

import actions.ActionFunctions
import adapters.BiFunctionAdapter
import android.os.Bundle
import callbacks.PresenterCallbacks
import lambdas.PresenterFunctions
import app.zentenor.LibraryViewModel
import app.zentenor.SortOrder
import me.solrodor.kippi.R
import me.solrodor.kippi.navigation.fragments.BasePresenter
import menu.MenuIntentHandler
import app.menu.MenuState
import menu.SortOrderClickListener
import app.options.ScreenOptions
import store.StoreProvider
import wrappers.FunctionWrapper
import java.util.concurrent.TimeUnit

class MenuPresenter(
    val dependencies: LibraryViewModel,
) : BasePresenter() {

    /**
     * Assigned on every state emitted in bindIntents; SortDialog reads it, so opening the dialog
     * before the first state arrives throws UninitializedPropertyAccessException.
     */
    lateinit var currentState: MenuState

    override fun bindIntents() {
        val firstUpdates = gd.g_2(intent(PresenterFunctions(6)), MenuIntentHandler(this, 0))
            .o(PresenterFunctions(8))
        val debouncedUpdates = gd.g_2(intent(ActionFunctions(2)), PresenterCallbacks(25, this))
            .f(300L, TimeUnit.MILLISECONDS)
            .o(ActionFunctions(3))
        val lastUpdates = gd.g_2(intent(PresenterFunctions(9)), MenuIntentHandler(this, 1))
            .o(PresenterFunctions(10))

        // The "source1".."source3" messages follow the argument order of the merge below:
        // debounced updates first, then first and last updates.
        if (debouncedUpdates == null) {
            throw NullPointerException("source1 is null")
        }
        if (firstUpdates == null) {
            throw NullPointerException("source2 is null")
        }
        if (lastUpdates == null) {
            throw NullPointerException("source3 is null")
        }

        // Merge the three update streams and fold them into the menu state
        val states = vc.b_2.h(debouncedUpdates, firstUpdates, lastUpdates)
            .g(cd.a_2.a, 3, vc.a_2.a)
            .l(
                initialState(),
                BiFunctionAdapter({ oldState: MenuState, repoState: StateUpdate -> repoState.apply(oldState) }, 6)
            )

        subscribeViewState(
            gd.g_2(states, FunctionWrapper(25, { state: MenuState -> currentState = state }))
                .k(xc.a_2.a()),
            PresenterFunctions(7)
        )
    }

    override fun createState(bundle: Bundle?): StoreProvider {
        // Throws if the sort-order holder has no current value, so the menu needs a sort order
        // before its state is created.
        val sort = dependencies.sortOrder.d()!!
        return MenuState(ScreenOptions(), false, sort)
    }

    override fun onViewAttached() {

    }

    class SortDialog(private val presenter: MenuPresenter) : () -> Unit {
        override fun invoke() {
            val sortOptions = SortOrder.values()
            d8.b_2(presenter.requireActivity(), 0)
                .apply {
                    i(R.string.sort_by)
                    val titles = sortOptions.map { it.label }.toTypedArray()
                    // SortOrder.values() holds every constant in the same order as titles, so this
                    // index always names the current order's row.
                    val selected = sortOptions.indexOf(presenter.currentState.sortOrder)
                    h(titles, selected, SortOrderClickListener(presenter, sortOptions))
                }
                .apply { e() }
        }
    }
}
