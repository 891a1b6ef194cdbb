package me.solrodor.kippi.view.attribution.search.editions.mvi

import android.os.Build
import android.os.Bundle
import android.util.Log
import search.SearchApiHolder
import editions.EditionsQueryListener
import editions.NoChange
import openlibrary.EditionsFetchCoroutine
import store.Reducer
import editionsui.EditionsBinding
import appsession.AnalyticsTracker
import editions.EditionsAction
import editions.EditionsState
import editions.ListReducer
import editions.PositionReducer
import events.NoEvent
import intents.ViewAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.TAG
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.services.openlibrary.responses.Edition
import store.Store
import me.solrodor.kippi.view.attribution.search.model.SearchResult
import openlibrary.OpenLibraryService

class EditionsPresenter(
    private val tracker: AnalyticsTracker,
    val gateway: SearchApiHolder,
    private val repository: OpenLibraryService,
) : BasePresenter<EditionsQueryListener, EditionsState, EditionsBinding>(), Store<EditionsState> {
    override lateinit var currentState: EditionsState
    private val tag = "Editions"
    private val editions = PublishSubject.create<List<Edition>>()

    override fun bindIntents() {
        val editionSelected = intent { it.editionClicks() }
            .doOnNext { Log.d(TAG, "Edition selected $it") }
            .flatMap { Observable.just<Reducer<EditionsState>>(PositionReducer(it, 0)) }

        // Loads the editions of the current search result once, in the background
        val fetchEditions = Observable.just(Any())
            .doOnNext {
                // Runs the fetch off the main thread. The result reaches the state only through
                // the editions subject, which delivers to current subscribers only.
                CoroutineScope(Dispatchers.IO).launch {
                    val found = EditionsFetchCoroutine(searchResult(), repository).fetch()
                    Log.d(TAG, "Found ${found?.size ?: 0} editions")
                    // A null response becomes an empty list, so ListReducer always receives a
                    // list.
                    editions.onNext(found ?: emptyList())
                }
            }
            .flatMap { Observable.just<Reducer<EditionsState>>(NoChange) }

        // The first action runs on the io scheduler, and the second back on the main thread.
        val viewIntent = intent { it.doneClicks() }
            .observeOn(Schedulers.io())
            .doOnNext(ViewAction(19, this))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(EditionsAction(this, 1))
            .flatMap { Observable.just<Reducer<EditionsState>>(NoChange) }

        val editionsLoaded = editions
            .doOnNext { Log.d(TAG, "Editions loaded ${it.size}") }
            .flatMap { Observable.just<Reducer<EditionsState>>(ListReducer(0, it)) }

        // startWith starts the fetch as soon as the scan is subscribed, ahead of the merged
        // intents.
        val reducers = Observable.merge(editionSelected, editionsLoaded, viewIntent)
            .startWith(fetchEditions)

        subscribeViewState(
            reducers.scan(initialState(), ::onStateChanged)
                .observeOn(AndroidSchedulers.mainThread())
        ) { view, state -> view.renderState(state) }
    }

    override fun createState(bundle: Bundle?): EditionsState =
        EditionsState(searchResult(), true, emptyList(), -1, NoEvent)

    override fun onViewAttached() {
        AnalyticsTracker.trackScreenView(tracker, tag)
    }

    private fun searchResult(): SearchResult {
        val data = requireScreenParams()
        // API 33 and up use the typed getter. Both branches throw if the bundle lacks
        // "searchResult".
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getSerializable("searchResult", SearchResult::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            data["searchResult"] as SearchResult
        }
    }
}
