/*
 * Drives a book-picker screen for one clipping by folding book-list updates and view events into
 * BooksViewState. In attachView, the view model's booksResult is observed, and each list goes
 * through BooksListUpdater into booksSubject. bindIntents then merges that relay with click,
 * long-click and empty-state button events and scans them into states, recording the latest in
 * currentState. The handlers read the clipping and currentState, so onAttached has to set clip
 * before createState or any button handler runs. The scan has to emit before any click handler
 * runs.
 */
package me.solrodor.kippi.view.books.mvi

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.View

import analytics.AnalyticsEvent

import addtags.DismissClickListener

import app.encoders.LogTags
import app.ui.BooksView
import app.ui.BooksViewState
import app.ui.ThreadUtils

import appsession.AnalyticsTracker
import appsession.BookActions

import books.view.BooksBinding

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import events.EventRelay

import io.reactivex.Observable

import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Book
import app.zentenor.Clipping
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.view.attribution.AttributionFragment
import me.solrodor.kippi.view.edit.EditClippingFragment

/**
 * Each observed action is mapped to a reducer, and all reducers fold into one BooksViewState.
 */
class BooksPresenter(
    private val analytics: AnalyticsTracker,
    private val bookActions: BookActions,
) : BasePresenter<BooksView, BooksViewState, BooksBinding>() {

    /**
     * Screen name reported to analytics each time the view attaches.
     */
    private val bookKey = "books"
    /**
     * Read from the "clip" screen param in onAttached and used by createState and both empty-state
     * buttons.
     */
    private lateinit var clip: Clipping
    /**
     * Fed by BooksListUpdater; each emission becomes a reducer that replaces the state's books.
     */
    val booksSubject = EventRelay<List<Book>>()

    /**
     * Mirror of the newest scanned state; the click and delete handlers index its books by adapter
     * position, so a position past the list's end throws.
     */
    lateinit var currentState: BooksViewState

    /**
     * The selection starts as the clipping's current book; the bundle is not consulted.
     */
    override fun createState(bundle: Bundle?): BooksViewState {
        return BooksViewState(selectedBook = clip.book)
    }

    override fun onViewAttached() {
        analytics.trackScreenView(bookKey)
    }

    override fun onAttached() {
        // Fails immediately if the "clip" entry is missing.
        clip = requireScreenParams()["clip"] as Clipping
    }

    override fun bindIntents() {
        // Each loaded list is also pushed to the parent AttributionFragment's booksRelay; the cast
        // throws if the parent is any other type.
        val booksLoaded = { books: List<Book> ->
            Log.d(LogTags.tag(this), "Books loaded ${books.size}")

            (parentFragment as AttributionFragment).booksRelay.accept(books)
        }
        // This reducer replaces only the books and keeps selectedBook untouched.
        val bookClickObservable = booksSubject.doOnNext(booksLoaded)
            .map { books -> { state: BooksViewState -> state.copy(books = books) } }

        // A click position picks the book from currentState and hands it to the grandparent
        // EditClippingFragment, then BookIndexMapper turns the position into a BookIndexAction.
        val onBookClick = intent { view: BooksView -> view.itemSelectionEvents() }
            .doOnNext {
                Log.d(LogTags.tag(this), "book clicked")
                // Throws if either ancestor is missing or the grandparent is not an
                // EditClippingFragment.
                val editClippingFragment = parentFragment!!.requireParentFragment() as EditClippingFragment

                val book = currentState.books[it]
                editClippingFragment.bookSelections.accept(book)
            }
            .flatMap(BookIndexMapper())

        // A long press gives haptic feedback and opens a delete confirmation for the pressed
        // position.
        val onBookLongClick = intent { view: BooksView -> view.itemPositionEvents() }
            .doOnNext { position ->
                Log.d(LogTags.tag(this), "book long clicked")
                fragment.requireView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

                val builder = MaterialAlertDialogBuilder(requireActivity(), R.style.DialogTheme)
                builder.setTitle(R.string.delete_book_dialog_title)
                builder.setMessage(R.string.delete_book_dialog_message)

                // Deletion happens only from the dialog's positive button.
                builder.setPositiveButton(R.string.action_delete) { _, _ ->
                    val book = currentState.books[position]
                    // The book is looked up when the button is pressed, not when the dialog
                    // opened. The delete runs off the main thread, and its result reaches this
                    // screen only through booksResult.
                    ThreadUtils.runInBackground { bookActions.viewModel.repository.deleteBook(book) }
                }
                builder.setNegativeButton(R.string.action_cancel, DismissClickListener(0))

                builder.show()
            }
            .flatMap(RefreshMapper())

        // The empty state's buttons: scan an ISBN, search online.
        val scanIsbn = intent { view: BooksView -> view.events() }
            .doOnNext {
                // The `!!` throws if the fragment's view has no view with this id.
                val anchor = fragment.requireView().findViewById<View>(R.id.emptyStateScanIsbnFab)!!
                requireNavigator().showIsbnModal(fragment, clip, anchor)
            }
            .map { { state: BooksViewState -> state } }
        val searchOnline = intent { view: BooksView -> view.bookEvents() }
            .doOnNext {
                val anchor = fragment.requireView().findViewById<View>(R.id.emptyStateSearchOnlineFab)!!
                requireNavigator().showSearchModal(fragment, clip, anchor)
            }
            .map { { state: BooksViewState -> state } }

        // Emissions are interleaved in arrival order, and scan applies them one at a time in that
        // order.
        val allActions = Observable.mergeArray<(BooksViewState) -> BooksViewState>(
            bookClickObservable,
            onBookClick,
            onBookLongClick,
            scanIsbn,
            searchOnline,
        )

        // The scan emits the initial state first, then one state per reducer, so currentState is
        // set as soon as the stream is subscribed.
        val states = allActions.scan(initialState(), ::onStateChanged)
            .doOnNext(StateIgnorer())
            .doOnNext { currentState = it }
        subscribeViewState(states, BooksView::renderState)
    }

    /**
     * Example: going from no selection to book A logs A's title once. Reapplying A logs nothing,
     * because the books compare equal. Going from A to null logs nothing either.
     */
    fun onStateChanged(state: BooksViewState, reducer: (BooksViewState) -> BooksViewState): BooksViewState {
        val newState = reducer(state)
        val newBook = newState.selectedBook
        val previousBook = state.selectedBook

        // Logs each newly selected book, first or replacing another, with its title; clearing a
        // selection is not logged.
        if (null != newBook && previousBook != newBook) {
            analytics.tracker.logEvent(AnalyticsEvent.ClipSourceBookSelectedEvent(newBook.title))
        }
        return newState
    }

    override fun attachView(view: BooksView) {
        super.attachView(view)
        // The observer is tied to the fragment's view lifecycle, so it stops with the view and is
        // registered again on every attach.
        bookActions.viewModel.booksResult.observe(fragment.viewLifecycleOwner, BooksListUpdater(this)::invoke)
    }
}
