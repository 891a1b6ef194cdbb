/*
 * Shows the user's books in a wrapping grid and forwards user actions to the MVI presenter through
 * event relays. onAttach takes the cover placeholder factory and window classifier from the
 * activity component before onCreateView uses them to size covers and build the adapter.
 * renderState pushes each new state into the adapter, rebinding the whole list only when the books
 * change and only the affected rows when the selection moves. Cover sizes survive recreation
 * through the saved-instance bundle.
 */
package books.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.cover.CoverFactory
import app.base.BaseFragment
import app.di.AppComponent.ActivityComponentImpl
import app.ui.BooksView
import app.ui.BooksViewState
import app.ui.ItemGestureListener
import app.ui.getActivityComponent
import app.window.WindowSizeClassifier
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import me.solrodor.kippi.R
import app.base.BaseMviFragment
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.attribution.isbn.view.BooksAdapter
import me.solrodor.kippi.view.books.mvi.BooksPresenter
import me.solrodor.kippi.widgets.fab.actions.MiniFloatingActionButton
import events.EventRelay
import ui.RecyclerGestureTouchListener

internal class BooksFragment : BaseMviFragment<BooksView, BooksViewState, BooksPresenter, BooksBinding>(), BooksView, ItemGestureListener {

    override var binding: BooksBinding by AutoClearedValue<BooksBinding>(null)

    /**
     * Computed once per fragment instance and reused when the view is recreated;
     * onSaveInstanceState writes its width and height.
     */
    private var coverDimensions: CoverDimensions? = null
    private lateinit var coverPlaceholderFactory: CoverFactory
    private lateinit var windowSize: WindowSizeClassifier

    /**
     * events carries scan-ISBN taps and bookEvents carries search-online taps from the empty-state
     * buttons, both as Unit.
     */
    private val events = EventRelay<Any>()
    private val bookEvents = EventRelay<Any>()
    private val itemSelectionEvents = EventRelay<Int>()
    private val itemPositionEvents = EventRelay<Int>()

    override fun events(): EventRelay<Any> = events
    override fun bookEvents(): EventRelay<Any> = bookEvents
    override fun itemPositionEvents(): EventRelay<Int> = itemPositionEvents
    override fun itemSelectionEvents(): EventRelay<Int> = itemSelectionEvents

    /**
     * Builds the presenter from the app component's providers, reached by casting the activity
     * component to ActivityComponentImpl.
     */
    override fun createPresenter(): BooksPresenter {
        val activityComponent = getActivityComponent() as ActivityComponentImpl
        val appComponent = activityComponent.appComponent
        return BooksPresenter(appComponent.biLoggerInteractorProvider.get(), appComponent.biModelProvider.get())
    }

    override fun onAttach(context: Context) {
        // Dependencies are fetched before super.onAttach, so they are already set when
        // onCreateView reads them.
        val activityComponentImpl = getActivityComponent() as ActivityComponentImpl
        coverPlaceholderFactory = activityComponentImpl.coverPlaceholderFactoryProvider.get()
        windowSize = activityComponentImpl.windowSizeProvider.get()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val binding = BooksBinding(inflater, group).also {
            this.binding = it
        }
        val recyclerView = binding.binding.booksRecyclerView
        // The first view creation takes sizes from the bundle when one was restored, otherwise it
        // measures the parent fragment's view, so that view must already have its width; later
        // creations keep the existing value.
        coverDimensions = if (coverDimensions == null) {
            bundle?.let {
                CoverDimensions(it)
            } ?: CoverDimensions(requireContext(), windowSize = windowSize, contentView = requireParentFragment().requireView())
        } else {
            coverDimensions
        }
        // Row direction with wrapping places covers side by side and starts a new row when one is
        // full.
        val layoutManager = FlexboxLayoutManager(recyclerView.context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        recyclerView.layoutManager = layoutManager
        // The decoration adds spacing between covers; this fragment is passed as the
        // ItemGestureListener that receives taps and long presses.
        recyclerView.addItemDecoration(BooksItemDecoration(requireContext()))
        recyclerView.adapter = BooksAdapter(coverDimensions!!, coverPlaceholderFactory)
        recyclerView.addOnItemTouchListener(RecyclerGestureTouchListener(recyclerView, this))
        return binding.root
    }

    override fun hasEmptyState(state: BooksViewState): Boolean {
        val booksPresenter = presenter
        // True when there is no error and the book list is empty.
        return !state.hasError && state.books.isEmpty()
    }

    /**
     * Wires the two empty-state buttons found under view; both IDs must exist there, or the !!
     * throws.
     */
    override fun setRootView(view: View) {
        view.findViewById<MiniFloatingActionButton>(R.id.emptyStateScanIsbnFab)!!.setOnClickListener {
            events.accept(Unit)
        }
        view.findViewById<MiniFloatingActionButton>(R.id.emptyStateSearchOnlineFab)!!.setOnClickListener {
            bookEvents.accept(Unit)
        }
    }

    override fun renderState(state: BooksViewState) {
        super.renderState(state)
        binding.binding.apply {
            // The list is hidden whenever there are no books.
            booksRecyclerView.isVisible = state.books.isNotEmpty()
            val adapter = booksRecyclerView.adapter as BooksAdapter
            // A changed list replaces the adapter's list and rebinds every row.
            if (state.books != adapter.books || state.books.size != adapter.books.size) {
                adapter.books = state.books
                adapter.notifyDataSetChanged()
            }
            val selectedBook = state.selectedBook
            val oldId = adapter.selectedId
            // Selection uses 0L for none: a null selectedBook stores 0L in adapter.selectedId.
            // Example: moving from book 7 to book 9 refreshes the row of 7, then the row of 9;
            // clearing a selection of 7 refreshes only row 7.
            if ((selectedBook?.id != oldId)) {
                val newId = selectedBook?.id ?: 0L
                adapter.selectedId = newId
                if (oldId != 0L) {
                    val oldIndex = adapter.books.indexOfFirst { it.id == oldId }
                    // Passes false as the change payload, so only that row is notified.
                    adapter.notifyItemChanged(oldIndex, false)
                }
                if (selectedBook != null) {
                    val newIndex = adapter.books.indexOfFirst { it.id == selectedBook.id }
                    adapter.notifyItemChanged(newIndex, false)
                }
            }
        }
    }

    /**
     * These keys are the ones CoverDimensions(Bundle) reads back; coverDimensions must be set by
     * now, or the !! throws.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putInt("coverWidth", coverDimensions!!.coverWidth)
            putInt("coverHeight", coverDimensions!!.coverHeight)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed(): Boolean {
        // Back handling goes to the grandparent fragment, which must be a BaseFragment or the cast
        // throws.
        val fragment = requireParentFragment().parentFragment as BaseFragment<*, *, *>
        return fragment.onBackPressed()
    }


    /**
     * Tap positions go out on itemSelectionEvents and long-press positions on
     * itemPositionEvents.
     */
    override fun onItemTapped(position: Int) {
        itemSelectionEvents.accept(position)
    }

    override fun onItemLongPressed(position: Int) {
        itemPositionEvents.accept(position)
    }

}
