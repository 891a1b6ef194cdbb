/*
 * Presenter for a menu screen that turns the view's feedback, sort-by and settings click streams
 * into state updates and renders the folded state. Each click first runs a side effect: feedback
 * and settings clicks go to a MenuIntentHandler, and sort-by clicks open a sort-order dialog.
 * Every update then marks the state dismissed. The initial state takes its sort order from the
 * view model. currentState mirrors the latest emitted state so that the dialog can preselect the
 * current sort order.
 */
package me.solrodor.kippi.view.menu

import android.os.Bundle
import app.menu.MenuView
import app.menu.MenuViewBinding
import app.zentenor.LibraryViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.zentenor.SortOrder
import me.solrodor.kippi.R
import me.solrodor.kippi.navigation.fragments.BasePresenter
import menu.MenuIntentHandler
import app.menu.MenuState
import menu.SortOrderClickListener
import app.options.ScreenOptions
import java.util.concurrent.TimeUnit

class MenuPresenter(
    val dependencies: LibraryViewModel,
) : BasePresenter<MenuView, MenuState, MenuViewBinding>() {

    /**
     * Set for every state that scan emits, including the seed, so it is readable only after
     * bindIntents' stream has produced its first value; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentState: MenuState

    override fun bindIntents() {
        val feedbackUpdates = intent { it.getFeedbackClicks() }.doOnNext(MenuIntentHandler(this, 0))
            .flatMap { Observable.just<StateUpdate>(StateUpdate.FeedbackClicked()) }
        // The dialog opens in doOnNext before the debounce, so every click shows a dialog, while
        // only the state update is debounced: clicks at 0 ms and 200 ms open two dialogs but yield
        // one SortByClicked update at about 500 ms.
        val sortByUpdates = intent { it.getSortByClicks() }.doOnNext { SortDialog(this).invoke() }
            .debounce(300L, TimeUnit.MILLISECONDS)
            .flatMap { Observable.just<StateUpdate>(StateUpdate.SortByClicked()) }
        val settingsUpdates = intent { it.getSettingsClicks() }.doOnNext(MenuIntentHandler(this, 1))
            .flatMap { Observable.just<StateUpdate>(StateUpdate.SettingsClicked()) }

        // The "source1".."source3" messages follow the argument order of the merge below:
        // sort-by updates first, then feedback and settings updates.
        if (sortByUpdates == null) {
            throw NullPointerException("source1 is null")
        }
        if (feedbackUpdates == null) {
            throw NullPointerException("source2 is null")
        }
        if (settingsUpdates == null) {
            throw NullPointerException("source3 is null")
        }

        // Merge the three update streams and fold them into the menu state
        val states = Observable.merge(sortByUpdates, feedbackUpdates, settingsUpdates)
            .scan(
                createState(arguments)
            ) { oldState: MenuState, repoState: StateUpdate -> repoState.apply(oldState) }

        // doOnNext runs before observeOn, so currentState is already updated by the time rendering
        // is scheduled on the main thread.
        subscribeViewState(
            states.doOnNext { state: MenuState -> currentState = state }
                .observeOn(AndroidSchedulers.mainThread())
        ) { view, state -> view.renderState(state) }
    }

    override fun createState(bundle: Bundle?): MenuState {
        // The `!!` throws NullPointerException if the view model's sortOrder holds no value yet
        // when the state is seeded.
        val sort = dependencies.sortOrder.value!!
        return MenuState(ScreenOptions(), false, sort)
    }

    override fun onViewAttached() {

    }

    class SortDialog(private val presenter: MenuPresenter) : () -> Unit {
        override fun invoke() {
            val sortOptions = SortOrder.values()
            MaterialAlertDialogBuilder(presenter.requireActivity(), 0)
                .apply {
                    setTitle(R.string.sort_by)
                    val titles = sortOptions.map { it.label }.toTypedArray()
                    // Titles and the checked index come from the same SortOrder.values() array, so
                    // position i in the list is always sortOptions[i]; the listener gets that
                    // array to map a clicked index back to a SortOrder.
                    val selected = sortOptions.indexOf(presenter.currentState.sortOrder)
                    setSingleChoiceItems(titles, selected, SortOrderClickListener(presenter, sortOptions))
                }
                .apply { show() }
        }
    }
}
