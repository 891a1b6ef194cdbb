/*
 * Screen listing editions of a book, feeding taps and the done action to its presenter through
 * relays and drawing each EditionsState it receives. Row taps arrive at onItemClick because the
 * adapter is given this fragment as its click listener, and they are emitted as positions on
 * downloadRelay, which editionClicks exposes; the done menu item goes to publishRelay through
 * doneClicks. render toggles the progress bar, replaces the list when it changes and moves the
 * highlighted edition. As in the search screen, onCreate must set the cover factory before
 * onCreateView builds the adapter.
 */
package me.solrodor.kippi.view.attribution.search.editions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import base.Injector
import base.ItemClickListener

import app.cover.CoverFactory

import databinding.FragmentEditionsBinding

import editions.EditionsQueryListener
import editions.EditionsState

import editionsui.EditionAdapter
import editionsui.EditionsBinding

import app.encoders.LogTags
import di.internal.DoubleCheck
import me.solrodor.kippi.view.attribution.search.bookSearchProvider
import me.solrodor.kippi.view.attribution.search.trackerProvider
import providers.PresenterProvider

import app.di.AppComponent

import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.attribution.search.editions.mvi.EditionsPresenter

import events.EventRelay

import screens.ViewBaseFragment

import viewstate.ViewState

class EditionsFragment : ViewBaseFragment(), EditionsQueryListener, ItemClickListener
{
    // Set in onCreate and needed by the adapter in onCreateView; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var coverPlaceholderFactory: CoverFactory
    override var binding: EditionsBinding by AutoClearedValue<EditionsBinding>(null)
    // Emits a bare Any() for each done press.
    val publishRelay = EventRelay<Any>()
    // Emits the adapter position of each tapped edition row.
    val downloadRelay = EventRelay<Int>()

    override fun doneClicks() = publishRelay

    // Long presses are ignored.
    override fun onItemLongClick(position: Int) {}

    override fun onItemClick(position: Int) {
        downloadRelay.emit(position)
    }

    // Assembles context, analytics, tracker and book search providers from the app and activity
    // components, wraps them in DoubleCheck and casts the result; a provider yielding anything
    // other than an EditionsPresenter makes the cast throw.
    override fun createPresenter(): EditionsPresenter
    {
        val component = Injector.component(this) as AppComponent.ScreenComponent
        val module = LogTags()
        val appComponent = component.appComponent
        val contextProvider = appComponent.contextProvider
        val analyticsProvider = appComponent.analyticsProvider
        val trackerProvider = appComponent.trackerProvider
        val bookSearchProvider = component.activityComponent.bookSearchProvider
        return DoubleCheck.of(PresenterProvider(module, contextProvider, analyticsProvider, trackerProvider, bookSearchProvider, 7)).get() as EditionsPresenter
    }

    override fun editionClicks() = downloadRelay

    // Returns true for every itemId, so the menu event always counts as handled here.
    override fun onOptionSelected(itemId: Int): Boolean
    {
        super.onOptionSelected(itemId)
        when (itemId) {
            R.id.action_done -> publishRelay.emit(Any())
        }

        return true
    }

    override fun render(state: ViewState) {
        // Only EditionsState is accepted; any other ViewState makes this cast throw.
        val editionsState = state as EditionsState
        super.render(editionsState)

        val viewBinding = binding.viewBinding as FragmentEditionsBinding
        viewBinding.progressBar.visibility = if (!editionsState.loading) View.GONE else View.VISIBLE

        val booksAdapter = viewBinding.editionsRecyclerView.adapter as EditionAdapter
        val editions = editionsState.editions
        // A changed list replaces the old one and rebinds every row, with no diffing, so a
        // one-item change still redraws the whole list.
        if (booksAdapter.editions != editions) {
            booksAdapter.editions = editions
            booksAdapter.notifyDataSetChanged()
        }

        // The same adapter is read again for the selection step.
        val selectionAdapter = viewBinding.editionsRecyclerView.adapter as EditionAdapter
        val selectedEdition = editionsState.selectedItemPosition
        // A selection change also refreshes the whole list: moving from edition 1 to 3 rebinds
        // every row, not only rows 1 and 3.
        if (selectionAdapter.selectedEdition != selectedEdition) {
            selectionAdapter.selectedEdition = selectedEdition
            selectionAdapter.notifyDataSetChanged()
        }
    }

    override fun bindingHolder() = binding

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        val component = Injector.component(this) as AppComponent.ScreenComponent
        val module = LogTags()
        val appComponent = component.appComponent
        val contextProvider = appComponent.contextProvider
        val analyticsProvider = appComponent.analyticsProvider
        val trackerProvider = appComponent.trackerProvider
        val activityComponent = component.activityComponent
        val bookSearchProvider = activityComponent.bookSearchProvider
        DoubleCheck.of(PresenterProvider(module, contextProvider, analyticsProvider, trackerProvider, bookSearchProvider, 7))
        // Keeps the cover factory from the activity component for the adapter built in
        // onCreateView.
        coverPlaceholderFactory = activityComponent.coverPlaceholderFactoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val editionsBinding = EditionsBinding(inflater, container)
        // Stored before the views are wired so that render can later reach the recycler view and
        // progress bar through it.
        binding = editionsBinding
        val viewBinding = editionsBinding.viewBinding as FragmentEditionsBinding

        // Passing this fragment as the listener routes row taps into onItemClick and from there
        // onto downloadRelay.
        viewBinding.editionsRecyclerView
            .adapter = EditionAdapter(coverPlaceholderFactory, this)

        viewBinding.editionsRecyclerView
                .setLayoutManager(LinearLayoutManager(requireContext()))

        return editionsBinding.root
    }
}
