package me.solrodor.kippi.view.attribution.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.ItemChangeListener as ItemClickListener
import app.ui.getActivityComponent

import app.cover.CoverFactory as CoverPlaceholderFactory


import app.di.AppComponent

import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.attribution.search.mvi.SearchPresenter

import events.EventRelay
import providers.PresenterProvider
import di.internal.DoubleCheck
import app.encoders.LogTags

import app.base.BaseMviFragment

import app.search.SearchViewHolder as SearchBinding


import search.SearchQueryListener
import search.SearchState

import search.ui.SearchSubmitListener as SearchQueryTextListener
import search.ui.SearchResultAdapter as SearchResultsAdapter
import search.ui.SearchResultDiffCallback as SearchResultsDiffCallback

import ui.RecyclerGestureTouchListener as RecyclerItemClickListener


/**
 * Search screen for picking a book. User input reaches the presenter only through the three relays
 * below.
 */
class SearchFragment :
        BaseMviFragment<SearchQueryListener, SearchState, SearchPresenter, SearchBinding>(),
        SearchQueryListener, ItemClickListener {
    lateinit var coverPlaceholderFactory: CoverPlaceholderFactory
    override var binding: SearchBinding by AutoClearedValue<SearchBinding>(null)

    init {
        // Unused relay, created before the others
        EventRelay<Any>()
    }

    /**
     * Exposed as searchQueries() and fed by the search view's text listener.
     */
    val queryRelay = EventRelay<String>()
    /**
     * Exposed as resultClicks() and carries the adapter position of the tapped row.
     */
    val downloadRelay = EventRelay<Int>()
    /**
     * Exposed as doneClicks() and fed only by the done menu action.
     */
    val publishRelay = EventRelay<Any>()

    /**
     * Long presses are ignored.
     */
    override fun onItemInserted(position: Int) {}

    override fun onItemRemoved(position: Int) {
        downloadRelay.emit(position)
    }

    /**
     * Builds the presenter from the tracker, OpenLibrary and book-actions providers.
     */
    override fun createPresenter(): SearchPresenter {
        val component = getActivityComponent() as AppComponent.ActivityComponentImpl
        val module = LogTags()
        val appComponent = component.appComponent
        return DoubleCheck.of(PresenterProvider(module, appComponent.biLoggerInteractorProvider, component.analyticsInteractorProvider, appComponent.biModelProvider, 5)).get() as SearchPresenter
    }

    override fun searchQueries() = queryRelay

    override fun doneClicks() = publishRelay

    override fun resultClicks() = downloadRelay

    /**
     * Always reports the option as handled, even for ids other than action_done.
     */
    override fun hasItem(itemId: Int): Boolean {
        super.hasItem(itemId)
        when (itemId) {
            R.id.action_done -> publishRelay.emit(Any())
        }

        return true
    }

    override fun renderState(state: SearchState) {
        val searchState = state
        super.renderState(searchState)

        binding.binding.progressBar.visibility =
                if (searchState.loading) View.VISIBLE else View.GONE

        val booksAdapter = binding.getResultsRecyclerView().adapter as SearchResultsAdapter
        val books = searchState.results
        if (booksAdapter.results != books) {
            // The diff must be calculated before items is replaced, because the callback reads the
            // old list. Moves are not detected, so reordered rows are redrawn as removals plus
            // inserts.
            val diff = DiffUtil.calculateDiff(SearchResultsDiffCallback(booksAdapter.results, books), false)
            booksAdapter.results = books
            diff.dispatchUpdatesTo(booksAdapter)
        }

        // Redraws both the previously and the newly selected rows
        val previousItem = booksAdapter.selectedPosition
        val selectedItem = searchState.selected
        // Both the old and new rows are notified so the old highlight is cleared.
        if (selectedItem != previousItem) {
            booksAdapter.selectedPosition = selectedItem
            booksAdapter.notifyItemChanged(previousItem)
            booksAdapter.notifyItemChanged(booksAdapter.selectedPosition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityComponent = getActivityComponent() as AppComponent.ActivityComponentImpl
        coverPlaceholderFactory = activityComponent.fontsProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val searchBinding = SearchBinding(inflater, container)
        binding = searchBinding

        searchBinding.binding.searchView
                .setOnQueryTextListener(
                        SearchQueryTextListener(
                                queryRelay
                        )
                )

        // coverPlaceholderFactory is set in onCreate, which runs before onCreateView. Creating the
        // adapter earlier would hit an uninitialised lateinit.
        searchBinding.getResultsRecyclerView()
                .setAdapter(
                        SearchResultsAdapter(
                                coverPlaceholderFactory
                        )
                )

        searchBinding.getResultsRecyclerView()
            .setLayoutManager(
                LinearLayoutManager(requireContext())
            )

        // Routes row taps back to onItemClick and onItemLongClick on this fragment.
        searchBinding.getResultsRecyclerView().addOnItemTouchListener(RecyclerItemClickListener(searchBinding.getResultsRecyclerView(), this))

        return searchBinding.root
    }
}
