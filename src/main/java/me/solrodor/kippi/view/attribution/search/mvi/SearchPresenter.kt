/*
 * Drives a search screen by merging four reducer streams and folding them into a SearchState with
 * scan, delivered on the main thread. A submitted query clears the search view's focus, starts the
 * search in a coroutine and stores the query. The finished list comes back through a
 * PublishSubject, is logged with the stored query and is reduced into the state. A clicked result
 * with more than one edition opens the editions screen, which receives it under the "searchResult"
 * key.
 */
package me.solrodor.kippi.view.attribution.search.mvi

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import analytics.AnalyticsEvent
import search.SearchApiHolder
import search.SearchUseCase
import appsession.AnalyticsTracker
import ui.ViewBindingHolder
import databinding.FragmentSearchBinding
import editions.ListReducer
import editions.PositionReducer
import intents.IntentSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.TAG
import me.solrodor.kippi.R
import me.solrodor.kippi.navigation.Navigator
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.navigation.fragments.ModalFragment
import store.Store
import screens.ViewBasePresenter
import screens.navHostController
import search.SearchQueryListener
import me.solrodor.kippi.view.attribution.search.model.SearchResult
import io.reactivex.schedulers.Schedulers
import presenter.PresenterCallback
import search.QueryReducer
import search.SearchAction
import search.SearchState
import search.SearchStateReducer

class SearchPresenter(
    private val tracker: AnalyticsTracker,
    private val searchUseCase: SearchUseCase,
    val searchApi: SearchApiHolder,
) : ViewBasePresenter(), Store<SearchState> {
    override lateinit var currentState: SearchState
    private val tag = "search"
    /**
     * Keeps no value, so a list published while nothing is subscribed is lost.
     */
    private val results = PublishSubject.create<List<SearchResult>>()

    override fun bindIntents() {
        val searchSubmit = intent(PresenterCallback(4))
            .doOnNext { query ->
                Log.i(TAG, "search submitted $query")
                ((binding as ViewBindingHolder<*>).binding as FragmentSearchBinding).searchView.clearFocus()
                CoroutineScope(Dispatchers.IO).launch {
                    // Publishes from an IO thread, so the logging and analytics in searchCompleted
                    // run on that thread too.
                    results.onNext(searchUseCase.search(query))
                }
            }
            .flatMap { query -> Observable.just(QueryReducer(query)) }

        val searchCompleted = results
            .doOnNext { list ->
                Log.i(TAG, "search completed: ${list.size}")
                // Throws if no query is in the state yet, so the QueryReducer for the submit must
                // be folded before the results arrive.
                val query = currentState.query!!
                tracker.logger.logEvent(
                    bundleOf(
                        "query" to query,
                        "result_count" to list.size
                    ),
                    "search_online_completed"
                )
            }
            .flatMap { Observable.just(ListReducer(1, it)) }

        val resultClicked = intent(IntentSource(27))
            .doOnNext { position ->
                Log.i(TAG, "search result clicked $position")
                val query = currentState.query!!
                tracker.logger.track(AnalyticsEvent.SearchOnlineStartedEvent(query))
                // The position indexes the current results list: an index past its end throws, and
                // a null count throws at the !! check.
                val result = currentState.results[position]
                if (result.count!! > 1) {
                    Navigator(requireActivity()) {
                        (fragment().parentFragment?.parentFragment as ModalFragment).navHostController
                    }.navigate(
                        R.id.action_searchFragment_to_editionsFragment2,
                        bundleOf("searchResult" to result)
                    )
                }
            }
            .flatMap { position ->
                val result = currentState.results[position]
                // Chooses the reducer. Clicking the already selected position gives
                // SearchStateReducer(0). Otherwise a count of 0 or 1 gives
                // PositionReducer(position, 1), and a larger count, whose editions screen was just
                // opened, gives SearchStateReducer(0). Example: with position 2 selected, clicking
                // 4 with count 1 yields PositionReducer(4, 1), while clicking 4 with count 5
                // yields SearchStateReducer(0).
                if (currentState.selected == position) {
                    Observable.just(SearchStateReducer(0))
                } else {
                    val count = result.count
                    if (count != null && count <= 1) {
                        Observable.just(PositionReducer(position, 1))
                    } else {
                        Observable.just(SearchStateReducer(0))
                    }
                }
            }

        val viewIntent = intent { (it as SearchQueryListener).doneClicks() }
            .observeOn(Schedulers.io())
            .doOnNext(SearchAction(this, 1))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(SearchAction(this, 0))
            .flatMap(PresenterCallback(5))

        // scan emits the initial SearchState first, then one state per reducer from any of the
        // four streams.
        subscribeViewState(
            Observable.merge(searchSubmit, searchCompleted, resultClicked, viewIntent)
                .scan(initialState(), ::onStateChanged)
                .observeOn(AndroidSchedulers.mainThread()),
            PresenterCallback(6)
        )
    }

    override fun createInitialState(bundle: Bundle?): SearchState = SearchState()

    /**
     * Logs a screen view under "search" each time the view attaches.
     */
    override fun onViewAttached() {
        tracker.trackScreenView(tag)
    }
}
