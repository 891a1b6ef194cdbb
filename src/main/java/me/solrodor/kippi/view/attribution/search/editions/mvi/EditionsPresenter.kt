/*
 * Drives an editions screen by folding reducer objects into an EditionsState. Three sources feed
 * the fold: edition-selection intents, done clicks, and an editions list that a one-shot
 * background fetch publishes into a BehaviorSubject. The fetch is prepended with startWith, so it
 * launches when the state stream is subscribed and before any intent is handled. The SearchResult
 * stored under "searchResult" in the screen params seeds both the initial state and the fetch
 * request, and the folded states are delivered on the main thread.
 */
package me.solrodor.kippi.view.attribution.search.editions.mvi

import android.os.Build
import android.os.Bundle
import android.util.Log
import search.SearchApiHolder
import appsession.AnalyticsTracker
import editions.EditionsAction
import editions.EditionsState
import editions.ListReducer
import editions.PositionReducer
import events.NoEvent
import intents.IntentSource
import intents.ViewAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.TAG
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.services.openlibrary.responses.Edition
import store.Store
import screens.ViewBasePresenter
import editions.EditionsQueryListener
import openlibrary.fetchEditions
import me.solrodor.kippi.view.attribution.search.model.SearchResult
import openlibrary.OpenLibraryService
import presenter.PresenterCallback

class EditionsPresenter(
    private val tracker: AnalyticsTracker,
    val gateway: SearchApiHolder,
    private val repository: OpenLibraryService,
) : ViewBasePresenter(), Store<EditionsState> {
    /**
     * Declared lateinit, so reading it before it is assigned throws.
     */
    override lateinit var currentState: EditionsState
    private val tag = "Editions"
    /**
     * Has no initial value, so editionsLoaded emits nothing until the fetch finishes.
     */
    private val editions = BehaviorSubject.create<List<Edition>>()

    override fun bindIntents() {
        val editionSelected = intent(IntentSource(25))
            .doOnNext { Log.d(TAG, "Edition selected $it") }
            .flatMap { Observable.just(PositionReducer(it, 0)) }

        // Loads the editions of the current search result once, in the background
        val fetchEditions = Observable.just(Any())
            .doOnNext {
                // Runs the fetch off the main thread. The result reaches the state only through
                // the editions subject, which keeps the list for a later subscriber.
                CoroutineScope(Dispatchers.IO).launch {
                    // A null result from the fetch is logged as 0 and published as an empty list,
                    // so editionsLoaded still emits once.
                    val found = repository.fetchEditions(searchResult())
                    Log.d(TAG, "Found ${found?.size ?: 0} editions")
                    editions.onNext(found ?: emptyList())
                }
            }
            .flatMap(PresenterCallback(2))

        // The first action runs on the io scheduler, and the second back on the main thread.
        val viewIntent = intent { (it as EditionsQueryListener).doneClicks() }
            .observeOn(Schedulers.io())
            .doOnNext(ViewAction(19, this))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(EditionsAction(this, 1))
            .flatMap(PresenterCallback(3))

        val editionsLoaded = editions
            .doOnNext { Log.d(TAG, "Editions loaded ${it.size}") }
            .flatMap { Observable.just(ListReducer(0, it)) }

        // Because the prefix comes from startWith, the fetch is launched before merge subscribes
        // to the editions subject, and the coroutine may finish either before or after that
        // subscription.
        val reducers = Observable.merge(editionSelected, editionsLoaded, viewIntent)
            .startWith(fetchEditions)

        // The editions list arrives on a Dispatchers.IO thread, so the fold may run there, and
        // observeOn moves the delivered states to the main thread. scan emits initialState()
        // first, then one state per reducer.
        subscribeViewState(
            reducers.scan(initialState(), ::onStateChanged)
                .observeOn(AndroidSchedulers.mainThread()),
            PresenterCallback(1)
        )
    }

    override fun createInitialState(bundle: Bundle?): EditionsState =
        EditionsState(searchResult(), true, emptyList(), -1, NoEvent)

    override fun onViewAttached() {
        tracker.trackScreenView(tag)
    }

    private fun searchResult(): SearchResult {
        val data = screenParams()
        // Both branches throw if the bundle lacks the key: the typed call fails at !!, and the
        // older branch fails when it casts null to a non-null type.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getSerializable("searchResult", SearchResult::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            data["searchResult"] as SearchResult
        }
    }
}
