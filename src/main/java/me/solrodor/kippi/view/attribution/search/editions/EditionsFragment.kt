package me.solrodor.kippi.view.attribution.search.editions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.ItemChangeListener as ItemClickListener
import app.ui.getActivityComponent

import app.cover.CoverFactory as CoverPlaceholderFactory


import editions.EditionsQueryListener
import editions.EditionsState

import editionsui.EditionAdapter
import editionsui.EditionsBinding

import app.encoders.LogTags as za_2
import di.internal.DoubleCheck
import events.EventRelay
import providers.PresenterProvider

import app.di.AppComponent

import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.attribution.search.editions.mvi.EditionsPresenter


import app.base.BaseMviFragment


/**
 * Screen listing editions of a book. Done clicks and edition taps reach the presenter through the
 * relays below.
 */
class EditionsFragment : BaseMviFragment<EditionsQueryListener, EditionsState, EditionsPresenter, EditionsBinding>(), EditionsQueryListener, ItemClickListener
{
    lateinit var coverPlaceholderFactory: CoverPlaceholderFactory
    override var binding: EditionsBinding by AutoClearedValue<EditionsBinding>(null)
    val publishRelay = EventRelay<Any>()
    // Exposed as editionClicks() and carries the adapter position of the tapped edition.
    val downloadRelay = EventRelay<Int>()

    override fun doneClicks() = publishRelay

    override fun onItemInserted(position: Int) {}

    override fun onItemRemoved(position: Int) {
        downloadRelay.emit(position)
    }

    override fun createPresenter(): EditionsPresenter
    {
        val component = getActivityComponent() as AppComponent.ActivityComponentImpl
        val module = za_2()
        val appComponent = component.appComponent
        return DoubleCheck.of(PresenterProvider(module, appComponent.biLoggerInteractorProvider, component.analyticsInteractorProvider, appComponent.biModelProvider, 7)).get() as EditionsPresenter
    }

    override fun editionClicks() = downloadRelay

    // Always returns true, whatever the item id. Only action_done emits a done click.
    override fun hasItem(itemId: Int): Boolean
    {
        super.hasItem(itemId)
        when (itemId) {
            R.id.action_done -> publishRelay.emit(Any())
        }

        return true
    }

    override fun renderState(state: EditionsState) {
        val editionsState = state
        super.renderState(editionsState)

        val viewBinding = binding.viewBinding
        viewBinding.progressBar.visibility = if (!editionsState.loading) View.GONE else View.VISIBLE

        val booksAdapter = viewBinding.editionsRecyclerView.adapter as EditionAdapter
        val editions = editionsState.editions
        // A list change redraws every row instead of diffing, so scroll-position animations are
        // lost.
        if (booksAdapter.editions != editions) {
            booksAdapter.editions = editions
            booksAdapter.notifyDataSetChanged()
        }

        // This is the same adapter as above. A selection change also redraws all rows, not just
        // the old and new ones.
        val selectionAdapter = viewBinding.editionsRecyclerView.adapter as EditionAdapter
        val selectedEdition = editionsState.selectedItemPosition
        if (selectionAdapter.selectedEdition != selectedEdition) {
            selectionAdapter.selectedEdition = selectedEdition
            selectionAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        val activityComponent = getActivityComponent() as AppComponent.ActivityComponentImpl
        // Must be set here, before onCreateView builds the adapter that uses it.
        coverPlaceholderFactory = activityComponent.fontsProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val editionsBinding = EditionsBinding(inflater, container)
        binding = editionsBinding
        val viewBinding = editionsBinding.viewBinding

        // The fragment is passed as the click listener here, so taps arrive through the adapter
        // rather than a touch listener.
        viewBinding.editionsRecyclerView
            .adapter = EditionAdapter(coverPlaceholderFactory, this)

        viewBinding.editionsRecyclerView
                .setLayoutManager(LinearLayoutManager(requireContext()))

        return editionsBinding.root
    }
}
