package me.solrodor.kippi.view.books.mvi

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants

import analytics.AnalyticsEvent

import app.encoders.LogTags

import appsession.AnalyticsTracker
import appsession.BookActions

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxrelay3.PublishRelay

import dialogs.DismissListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Clipping
import me.solrodor.kippi.navigation.fragments.BasePresenter
import store.Reducer
import store.Store
import me.solrodor.kippi.view.attribution.AttributionFragment
import me.solrodor.kippi.view.edit.EditClippingFragment

/**
 * Each observed action is mapped to a reducer, and all reducers fold into one BooksState.
 */
class BooksPresenter(
    private val repository: AnalyticsTracker,
    private val store: BookActions,
) : BasePresenter<BooksView>(),
    Store<BooksState, BooksView> {

    private val bookKey = "books"
    private lateinit var clip: Clipping
    val booksSubject: PublishRelay<List<Book>> = PublishRelay.create()

    override lateinit var currentState: BooksState

    override fun createState(bundle: Bundle?): BooksState {
        return BooksState(0)
    }

    override fun onViewAttached() {
        repository.trackScreenView(bookKey)
    }

    override fun onAttached() {
        clip = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Either branch fails immediately if the "clip" entry is missing.
            screenParams.getSerializable("clip", Clipping::class.java)!!
        } else {
            // the typed getSerializable is only available from API 33
            @Suppress("DEPRECATION")
            screenParams["clip"] as Clipping
        }
    }

    override fun loadBooks() {
        val booksLoaded = { books: List<Book> ->
            Log.d(LogTags.tag(this), "Books loaded ${books.size}")

            (parentFragment as AttributionFragment).booksRelay.accept(books)
        }
        // doOnNext runs before the main-thread hop, so the parent relay receives books on the
        // emitting thread.
        val booksObservable = booksSubject.doOnNext(booksLoaded)
            .observeOn(AndroidSchedulers.mainThread())

        val bookClickObservable = booksObservable.flatMap { books: List<Book> ->
            Observable.just(ClipBooksAction(clip, books))
        }

        // throttleFirst passes the first event and drops repeats within one second, so double taps
        // submit once.
        val newClipActions = observe(BooksAction.NewClipAdded)
            .throttleFirst(1, TimeUnit.SECONDS)
            .doOnNext(Retryer(this))
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(NewClipActionMapper())
        val retryActions = observe(BooksAction.RetryClippingSubmission)
            .throttleFirst(1, TimeUnit.SECONDS)
            .doOnNext(SubmissionCallback(this))
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(SubmissionActionMapper())
        val onBookClick = observe(LoadBooksAction.BookClicked)
            .doOnNext {
                Log.d(LogTags.tag(this), "search online mini fab click")
                // Throws unless the grandparent fragment is an EditClippingFragment.
                val editClippingFragment = parentFragment!!.requireParentFragment() as EditClippingFragment

                // The clicked index must lie within currentState.books.
                val book = currentState.books[it]
                editClippingFragment.bookSelections.accept(book)
            }
            .flatMap(BookIndexMapper())

        val onBookLongClick = observe(LoadBooksAction.BookLongClicked)
            .doOnNext { position ->
                Log.d(LogTags.tag(this), "book long clicked")
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

                val builder = MaterialAlertDialogBuilder(requireActivity(), R.style.DialogTheme)
                builder.setTitle(R.string.delete_book_dialog_title)
                builder.setMessage(R.string.delete_book_dialog_message)

                // Deletion happens only from the dialog's positive button; RefreshMapper still
                // emits right after the long click.
                builder.setPositiveButton(R.string.action_delete, DeleteBookListener(this, position))
                builder.setNegativeButton(R.string.action_cancel, DismissListener())

                builder.show()
            }
            .flatMap(RefreshMapper())
        val allActions = Observable.mergeArray<Reducer<BooksState>>(
            bookClickObservable,
            onBookClick,
            newClipActions,
            retryActions,
            onBookLongClick,
        )

        // scan emits the initial state first, then one state per reducer.
        val states = allActions.scan(initialState(), ::onStateChanged)
            .doOnNext(StateIgnorer())
            .observeOn(AndroidSchedulers.mainThread())
        subscribeUntilDetached(states, ErrorLogger())
    }

    override fun onStateChanged(state: BooksState, reducer: Reducer<BooksState>): BooksState {
        val newState = super.onStateChanged(state, reducer)
        val newBook = newState.selectedBook
        val previousBook = state.selectedBook

        // Logs only when an existing selection is replaced or cleared, using the previous book's
        // title; a first selection is not logged.
        if (null != previousBook && previousBook != newBook) {
            repository.tracker.logEvent(AnalyticsEvent.ClipSourceBookSelectedEvent(previousBook.title))
        }
        return newState
    }

    override fun attachView(view: BooksView) {
        super.attachView(view)
        // Observing with the view lifecycle owner stops updates once the fragment's view is
        // destroyed.
        store.viewModel.booksLiveData.observe(fragment.viewLifecycleOwner, BooksListUpdater(this))
    }
}
