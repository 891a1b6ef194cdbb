package me.solrodor.kippi.view.filter

import android.os.Bundle
import android.util.Log

import actions.LibraryAction

import filter.FilterView
import filterview.FilterViewState

import interactors.FilterInteractor
import interactors.LibraryInteractor

import logging.logTag

import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Filter
import me.solrodor.kippi.navigation.fragments.BasePresenter

import search.SearchQuery

import store.FilterSelection

class FilterPresenter(
    private val analyticsTracker: FilterInteractor,
    private val bookActions: LibraryInteractor
) : BasePresenter<FilterView>() {
    private val viewAttached = pd.b_2<Any>()
    private lateinit var currentState: FilterViewState

    override fun createState(bundle: Bundle?): FilterViewState =
        FilterViewState(
            resources.getString(R.string.filter_by),
            4,
            ArrayList(),
            SearchQuery(),
            FilterSelection(0)
        )

    override fun onViewAttached() {
    }

    override fun attachView(view: FilterView) {
        super.attachView(view)
        // Each attach emits on viewAttached, and the data combination in bindIntents waits on that
        // emission.
        viewAttached.onNext(Any())
    }

    override fun bindIntents() {
        val clipsRelay = pd.b_2<List<*>>()
        val clipsIntent = gd.g_2(clipsRelay) { clips ->
            Log.d(logTag, "clips loaded ${clips.size}")
        }
        bookActions.store.clips.observe(fragment, clipsRelay::onNext)

        val tagsRelay = pd.b_2<List<*>>()
        val tagsIntent = gd.g_2(tagsRelay) { tags ->
            Log.d(logTag, "Tags loaded ${tags.size}")
        }
        bookActions.store.tags.observe(fragment, tagsRelay::onNext)

        val authorsRelay = pd.b_2<List<*>>()
        val authorsIntent = gd.g_2(authorsRelay) {
            Log.d(logTag, "Authors loaded ${it.size}")
        }
        bookActions.store.authorsSource.authors().observe(fragment, authorsRelay::onNext)

        val booksRelay = pd.b_2<List<*>>()
        val booksIntent = gd.g_2(booksRelay) { books ->
            Log.d(logTag, "Books loaded ${books.size}")
        }
        bookActions.store.books.observe(fragment, booksRelay::onNext)

        val filtersRelay = pd.b_2<FilterSelection>()
        val filtersIntent = gd.g_2(filtersRelay) {
            Log.d(logTag, "Filters loaded")
        }
        bookActions.store.filters.observe(fragment, filtersRelay::onNext)

        // Once the view is attached, every change of the loaded data yields a new partial state
        val viewIntent = gd.g_2(viewAttached) { Log.d(logTag, "View attached") }
            .o {
                intentCombine(
                    clipsIntent,
                    tagsIntent,
                    authorsIntent,
                    booksIntent,
                    filtersIntent
                ) { clips, tags, authors, books, filters ->
                    FilterPartialState.DataLoaded(resources, clips, tags, authors, books, filters)
                }
            }

        val tagClicks = gd.g_2(intent(FilterView::tagClicks)) {
            Log.d(logTag, "Tag clicked position: $it")
            // Reads the last stored state, so a tag click must arrive after the first state is
            // stored: currentState is lateinit, and reading it earlier throws. The click position
            // indexes tagFilters directly and must lie within its range.
            val tagPickerModel = currentState.filterSelection.tagFilters[it] as Filter<*>
            // Dispatches the opposite of the tag's current isSelected flag, so each click toggles
            // that tag.
            analyticsTracker.dispatcher.dispatch(
                LibraryAction.ToggleFilter(
                    !tagPickerModel.isSelected,
                    tagPickerModel.value
                )
            )
        }.o { vc.b_2.i(FilterPartialState.TagClicked(resources, it)) }

        val filterCleared = gd.g_2(intent(FilterView::filterCleared)) {
            Log.d(logTag, "Filters cleared")
        }.o { vc.b_2.i(FilterPartialState.FiltersCleared(resources)) }

        val intents = vc.b_2.j(viewIntent, tagClicks, filterCleared)
        // Each partial state is folded onto the previous one, starting from the state returned by
        // getState().
        val newState = intents.l(getState()) { oldState: FilterViewState, state: FilterPartialState ->
            state.reduce(oldState)
        }
        val storedState = gd.g_2(newState) {
            // This is assigned before applyFilters runs, so both the check below and the tag click
            // handler see the newest selection.
            currentState = it
            with(it.filterSelection) {
                // Only a selection that narrows something down is handed on
                if (selectedTags.isNotEmpty() || selectedAuthors.isNotEmpty() || selectedBooks.isNotEmpty()) {
                    bookActions.applyFilters(currentState.filterSelection)
                }
            }
        }

        subscribe(storedState.k(xc.a_2.a()), FilterView::render)
    }
}
