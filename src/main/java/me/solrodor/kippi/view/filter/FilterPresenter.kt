/*
 * Presenter for a filter screen that turns five live data sources and two user intents into a
 * single FilterState stream. LiveData from the store and repository is relayed into Rx subjects.
 * Once the attach signal arrives, the subjects are combined into a data-loaded partial state. That
 * state is merged with tag-click and clear intents and folded by scan into successive states. Each
 * state is kept in currentState, any changed selection is sent to bookActions, and the state is
 * rendered on the main thread.
 */
package me.solrodor.kippi.view.filter

import android.os.Bundle
import android.util.Log
import android.view.View

import analytics.AnalyticsEvent
import app.encoders.LogTags
import app.options.ScreenOptions
import appsession.AnalyticsTracker
import appsession.BookActions

import filter.FilterView
import filter.FilterState
import filter.TagsViewHolder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function5
import io.reactivex.subjects.PublishSubject

import app.zentenor.Clipping
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Selectable
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.navigation.fragments.BasePresenter

import app.zentenor.Filters

/**
 * analyticsTracker receives one event per tag click, and bookActions both supplies the loaded data
 * and receives changed filter selections.
 */
class FilterPresenter(
    private val analyticsTracker: AnalyticsTracker,
    private val bookActions: BookActions
) : BasePresenter<FilterView, FilterState, TagsViewHolder>() {
    /**
     * A PublishSubject replays nothing, so an attach signal emitted before bindIntents subscribes
     * to it starts no loading.
     */
    private val viewAttached = PublishSubject.create<Any>()
    /**
     * Both getters are evaluated on every access rather than cached.
     */
    private val logTag get() = LogTags.tag(this)
    private val resources get() = requireResources()
    /**
     * Reassigned with every state the scan emits, including its seed.
     */
    private lateinit var currentState: FilterState

    /**
     * The bundle is ignored, so every new state starts from the same defaults: the filter title,
     * an invisible view and no loaded data.
     */
    override fun createState(bundle: Bundle?): FilterState =
        FilterState(
            resources.getString(R.string.filter_by),
            View.INVISIBLE,
            ArrayList(),
            ScreenOptions(),
            Filters()
        )

    override fun onViewAttached() {
    }

    override fun attachView(view: FilterView) {
        super.attachView(view)
        // Signals only after the base class has attached the view.
        viewAttached.onNext(Any())
    }

    override fun bindIntents() {
        val clipsRelay = PublishSubject.create<List<Clipping>>()
        val clipsIntent = clipsRelay.doOnNext { clips ->
            Log.d(logTag, "clips loaded ${clips.size}")
        }
        // observe ties delivery to the fragment's lifecycle, and each value is pushed into the Rx
        // relay.
        bookActions.store.clips.observe(fragment, clipsRelay::onNext)

        val tagsRelay = PublishSubject.create<List<Tag>>()
        val tagsIntent = tagsRelay.doOnNext { tags ->
            Log.d(logTag, "Tags loaded ${tags.size}")
        }
        bookActions.store.tags.observe(fragment, tagsRelay::onNext)

        val authorsRelay = PublishSubject.create<List<Author>>()
        val authorsIntent = authorsRelay.doOnNext {
            Log.d(logTag, "Authors loaded ${it.size}")
        }
        bookActions.viewModel.repository.getAuthors().observe(fragment, authorsRelay::onNext)

        val booksRelay = PublishSubject.create<List<Book>>()
        val booksIntent = booksRelay.doOnNext { books ->
            Log.d(logTag, "Books loaded ${books.size}")
        }
        bookActions.store.books.observe(fragment, booksRelay::onNext)

        val filtersRelay = PublishSubject.create<Filters>()
        val filtersIntent = filtersRelay.doOnNext {
            Log.d(logTag, "Filters loaded")
        }
        bookActions.store.filters.observe(fragment, filtersRelay::onNext)

        // Once the view is attached, every change of the loaded data yields a new partial state
        val viewIntent = viewAttached.doOnNext { Log.d(logTag, "View attached") }
            .flatMap {
                // Emits nothing until all five sources have delivered at least once. After that,
                // any single update, such as new tags, produces a new DataLoaded from the latest
                // values of all five.
                Observable.combineLatest(
                    clipsIntent,
                    tagsIntent,
                    authorsIntent,
                    booksIntent,
                    filtersIntent,
                    Function5<List<Clipping>, List<Tag>, List<Author>, List<Book>, Filters, FilterPartialState> { clips, tags, authors, books, filters ->
                        FilterPartialState.DataLoaded(resources, clips, tags, authors, books, filters)
                    }
                )
            }

        val tagClicks = intent { it.tagClicks }.doOnNext {
            Log.d(logTag, "Tag clicked position: $it")
            // Reads the last stored state, so a tag click must arrive after the first state is
            // stored: currentState is lateinit, and reading it earlier throws. The click position
            // indexes the chips directly and must lie within their range.
            val tagPickerModel = currentState.filters.chips[it] as Selectable<*>
            // Logs the opposite of the item's current checked flag, since each click toggles it.
            analyticsTracker.tracker.logEventObject(
                AnalyticsEvent.FilterClickEvent(
                    !tagPickerModel.isChecked(),
                    tagPickerModel.kind
                )
            )
        }.flatMap { Observable.just<FilterPartialState>(FilterPartialState.TagClicked(resources, it)) }

        val filterCleared = intent { it.clearClicks }.doOnNext {
            Log.d(logTag, "Filters cleared")
        }.flatMap { Observable.just<FilterPartialState>(FilterPartialState.FiltersCleared(resources)) }

        // The three intent streams are interleaved in arrival order into one stream of partial
        // states.
        val intents = Observable.mergeArray(viewIntent, tagClicks, filterCleared)
        // Seeded with the presenter's initial state, which scan emits first; each partial state
        // then reduces the previous full state.
        val newState = intents.scan(state) { oldState: FilterState, state: FilterPartialState ->
            state.reduce(oldState)
        }
        val storedState = newState.doOnNext {
            currentState = it
            with(it.filterSelection) {
                // Only a selection the user changed (a toggle or clearing) is handed on
                if (changed) {
                    bookActions.applyFilters(currentState.filterSelection)
                }
            }
        }

        // Rendering is moved to the main thread regardless of which thread the upstream emitted
        // on.
        subscribeViewState(storedState.observeOn(AndroidSchedulers.mainThread())) { view, state -> view.render(state) }
    }
}
