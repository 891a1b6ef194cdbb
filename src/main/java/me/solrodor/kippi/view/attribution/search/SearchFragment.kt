/*
 * Book search screen that turns user input into relay events for its presenter and draws the state
 * it gets back. Submitted query text reaches queryRelay through SearchSubmitListener, row taps
 * reach downloadRelay through onItemClick, and the done menu item fires publishRelay;
 * searchQueries, doneClicks and resultClicks expose these three relays. render applies each
 * SearchState to the progress bar, the result list and the highlighted row. onCreate has to run
 * before onCreateView, because the adapter built there needs the cover factory that onCreate sets.
 */
package me.solrodor.kippi.view.attribution.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import base.Injector
import base.ItemClickListener

import app.cover.CoverFactory

import databinding.FragmentSearchBinding

import app.di.AppComponent
import app.encoders.LogTags
import di.internal.DoubleCheck
import providers.PresenterProvider

import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.attribution.search.mvi.SearchPresenter

import events.EventRelay

import screens.ViewBaseFragment

import searchbinding.SearchBinding

import searchinjection.SearchProviderFactory

import search.SearchQueryListener
import search.SearchState

import search.ui.SearchSubmitListener
import search.ui.SearchResultAdapter
import search.ui.SearchResultDiffCallback

import app.ui.main.RecyclerItemClickListener

import viewstate.ViewState

class SearchFragment :
        ViewBaseFragment(),
        SearchQueryListener, ItemClickListener {
    /**
     * Set in onCreate and read in onCreateView; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coverPlaceholderFactory: CoverFactory
    override var binding: SearchBinding by AutoClearedValue<SearchBinding>(null)

    init {
        // Unused relay, created before the others
        EventRelay<Any>()
    }

    /**
     * Carries query text from the search view's submit listener.
     */
    val queryRelay = EventRelay<String>()
    /**
     * Carries the adapter position of a tapped result row.
     */
    val downloadRelay = EventRelay<Int>()
    /**
     * Carries a bare Any() for each done press; only the event matters, not its value.
     */
    val publishRelay = EventRelay<Any>()

    /**
     * Long presses are ignored; only plain taps are forwarded.
     */
    override fun onItemLongClick(position: Int) {}

    override fun onItemClick(position: Int) {
        downloadRelay.emit(position)
    }

    /**
     * Builds the presenter's dependencies from the screen, activity and app components, wraps each
     * provider in DoubleCheck and casts the result; if the provider yields anything other than a
     * SearchPresenter the cast throws.
     */
    override fun createPresenter(): SearchPresenter {
        val component = Injector.component(this) as AppComponent.ScreenComponent
        val module = LogTags()
        val bookSearchProvider = DoubleCheck.of(SearchProviderFactory(module, component.activityComponent.bookSearchProvider, 1))
        val appComponent = component.appComponent
        val trackerProvider = DoubleCheck.of(SearchProviderFactory(module, appComponent.trackerProvider, 0))
        return DoubleCheck.of(PresenterProvider(module, appComponent.analyticsProvider, bookSearchProvider, trackerProvider, 5)).get() as SearchPresenter
    }

    override fun searchQueries() = queryRelay

    override fun doneClicks() = publishRelay

    override fun resultClicks() = downloadRelay

    /**
     * Returns true for every itemId, including ones not matched below, so the menu event always
     * counts as handled here.
     */
    override fun onOptionSelected(itemId: Int): Boolean {
        super.onOptionSelected(itemId)
        when (itemId) {
            R.id.action_done -> publishRelay.emit(Any())
        }

        return true
    }

    /**
     * The cast means this fragment must only ever receive SearchState; any other ViewState throws.
     */
    override fun render(state: ViewState) {
        val searchState = state as SearchState
        super.render(searchState)

        (binding.viewBinding as FragmentSearchBinding).progressBar.visibility =
                if (searchState.loading) View.VISIBLE else View.GONE

        val booksAdapter = binding.recyclerView.adapter as SearchResultAdapter
        val books = searchState.books
        // Lists are compared by equality, so an equal list skips the diff entirely and no rows
        // rebind.
        if (booksAdapter.items != books) {
            // Moves are not detected, so a reordered result shows up as removals plus insertions
            // rather than animated moves.
            val diff = DiffUtil.calculateDiff(SearchResultDiffCallback(booksAdapter.items, books), false)
            // The new list is stored before dispatching, so rows rebound by the dispatched updates
            // read the new data.
            booksAdapter.items = books
            diff.dispatchUpdatesTo(booksAdapter)
        }

        // Redraws both the previously and the newly selected rows
        val previousItem = booksAdapter.selectedItem
        val selectedItem = searchState.selectedItemPosition
        // Only the two affected rows are refreshed: moving the selection from 2 to 5 notifies row
        // 2 to clear and row 5 to highlight.
        if (selectedItem != previousItem) {
            booksAdapter.selectedItem = selectedItem
            booksAdapter.notifyItemChanged(previousItem)
            booksAdapter.notifyItemChanged(booksAdapter.selectedItem)
        }
    }

    override fun bindingHolder() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = Injector.component(this) as AppComponent.ScreenComponent
        val module = LogTags()
        val activityComponent = component.activityComponent
        val bookSearchProvider = DoubleCheck.of(SearchProviderFactory(module, activityComponent.bookSearchProvider, 1))
        val appComponent = component.appComponent
        val trackerProvider = DoubleCheck.of(SearchProviderFactory(module, appComponent.trackerProvider, 0))
        DoubleCheck.of(PresenterProvider(module, appComponent.analyticsProvider, bookSearchProvider, trackerProvider, 5))
        // Keeps the cover factory from the activity component so onCreateView can hand it to the
        // result adapter.
        coverPlaceholderFactory = activityComponent.coverPlaceholderFactoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val searchBinding = SearchBinding(inflater, container)
        // Assigned first because the lines below and the later render calls reach the views
        // through this binding.
        binding = searchBinding

        (searchBinding.viewBinding as FragmentSearchBinding).searchView
                .setOnQueryTextListener(
                        SearchSubmitListener(
                                queryRelay
                        )
                )

        searchBinding.recyclerView
                .setAdapter(
                        SearchResultAdapter(
                                coverPlaceholderFactory
                        )
                )

        searchBinding.recyclerView
            .setLayoutManager(
                LinearLayoutManager(requireContext())
            )

        // The fragment is passed as the listener, which is how taps end up in onItemClick and on
        // downloadRelay.
        searchBinding.recyclerView.addOnItemTouchListener(RecyclerItemClickListener(searchBinding.recyclerView, this))

        return searchBinding.root
    }
}
