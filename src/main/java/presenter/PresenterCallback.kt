package presenter

import editions.NoChange
import io.reactivex.Observable
import io.reactivex.functions.Function
import screens.ScreenView
import search.SearchQueryListener
import store.Reducer
import viewstate.ViewState

/**
 * Steps of the search and editions presenters (see ViewBasePresenter's intent and
 * subscribeViewState): as an intent, the submitted search queries; as a state consumer, the screen
 * renders the state; as a function, a click or the editions fetch changes no state. [kind] only
 * tells the call sites apart.
 */
class PresenterCallback(val kind: Int) : Function<Any, Observable<Reducer<Any>>> {
    fun bind(view: ScreenView): Observable<String> = (view as SearchQueryListener).searchQueries()

    fun render(view: ScreenView, state: ViewState) = view.renderState(state)

    override fun apply(value: Any): Observable<Reducer<Any>> = Observable.just(NoChange)
}
