package screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import intents.IntentSource
import io.reactivex.Observable
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.navigation.fragments.ModalFragment
import presenter.PresenterCallback
import store.Reducer
import store.Store
import ui.ViewBindingHolder
import viewstate.ViewState

/** Base of the search modal's presenters (search, editions). */
abstract class ViewBasePresenter : BasePresenter<ScreenView, ViewState, ViewBindingHolder<*>>() {
    abstract fun createInitialState(bundle: Bundle?): ViewState

    final override fun createState(savedInstanceState: Bundle?): ViewState = createInitialState(savedInstanceState)

    fun fragment(): Fragment = fragment

    /** Folds a reducer into the screen's store; the state streams as a view state but is the store's own. */
    @Suppress("UNCHECKED_CAST")
    fun onStateChanged(state: ViewState, reducer: Reducer<*>): ViewState =
        (this as Store<Any?>).reduce(state, reducer as Reducer<Any?>) as ViewState

    /** The screen's arguments; throws until attachView has run once. */
    fun screenParams(): Bundle = requireScreenParams()

    /** The search queries the screen submits. */
    fun intent(callback: PresenterCallback): Observable<String> = intent { callback.bind(it) }

    /** The rows the screen's user taps. */
    fun intent(source: IntentSource): Observable<Int> = intent { source.bind(it) }

    /** Each state of [states] is rendered by the screen. */
    fun subscribeViewState(states: Observable<ViewState>, callback: PresenterCallback) =
        subscribeViewState(states) { view, state -> callback.render(view, state) }
}

/** The modal's own navigation. */
val ModalFragment.navHostController: NavController get() = getNavHostController()
