/*
 * Turns view signals and ISBN lookups into IsbnState for the scan screen. bindIntents merges
 * several action streams with an initial permission check placed first, then folds them with scan
 * through onStateChanged, starting from initialState(), and renders the result on the main thread.
 * Each detected ISBN starts a coroutine lookup that feeds either bookRelay or isbnNotFoundRelay,
 * and those relays drive the found and not-found branches. A found book is saved on a worker
 * scheduler and triggers navigation. navigateOnAttach records that so a later attachView navigates
 * again.
 */
package me.solrodor.kippi.view.attribution.isbn

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import analytics.AnalyticsEvent

import openlibrary.OpenLibraryService
import openlibrary.SearchBookCoroutine

import clipmodel.Clipping

import app.ui.ToastUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import app.isbn.KeepStateAction
import app.isbn.CameraPermissionAction
import app.isbn.IsbnCameraPermissionCallback
import app.isbn.HideProgressAction
import app.isbn.IsbnBinding
import app.isbn.IsbnScanCallback
import app.isbn.IsbnState
import app.isbn.IsbnView
import app.isbn.SetIsbnAction

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.encoders.LogTags

import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.navigation.fragments.BasePresenter

import store.Reducer
import store.Store

import app.storage.PreferenceStore

import relay.EventRelay

import scheduling.WorkerScheduler

import appsession.AnalyticsTracker
import appsession.BookActions

internal class IsbnPresenter(
    val bookActions: BookActions,
    val analyticsTracker: AnalyticsTracker,
    val openLibraryService: OpenLibraryService,
    val preferenceStore: PreferenceStore,
) : BasePresenter<IsbnView, IsbnState, IsbnBinding>(), Store<IsbnState> {

    val screenName = "attribution_isbn"
    val bookRelay = EventRelay<Book>()
    override lateinit var currentState: IsbnState
    /**
     * handleOnBookFound sets this after a save, so a view attached afterwards releases the
     * fragment right away in attachView.
     */
    var navigateOnAttach = false
    val isbnNotFoundRelay = EventRelay<String>()
    val clearRelay = EventRelay<Any>()

    override fun attachView(view: IsbnView) {
        super.attachView(view)
        if (navigateOnAttach) {
            requireNavigator().release(fragment)
        }
    }

    override fun bindIntents() {
        // startWith puts this chain's actions ahead of everything merged below, so the permission
        // check runs first on subscription.
        val cameraPermission = Observable.just(Any())
            .doOnNext(IsbnCameraPermissionCallback(this))
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(IsbnScanCallback(this, 1))

        val cameraReady = intent { it.booksFlow }
            .doOnNext(IsbnScanCallback(this, 2))
            .flatMap { Observable.just(HideProgressAction()) }

        val barcodeDetected = intent { it.isbnFlow }
            .doOnNext { isbn ->
                Log.d(LogTags.tag(this@IsbnPresenter), "Barcode detected $isbn")
                // The lookup runs on the IO dispatcher in GlobalScope, and its result reaches the
                // state stream only through the two relays, not through this chain.
                GlobalScope.launch(Dispatchers.IO) {
                    val book = SearchBookCoroutine(openLibraryService, isbn).search()
                    if (book == null) {
                        isbnNotFoundRelay.emit(isbn)
                    } else {
                        bookRelay.emit(book)
                    }
                }
            }
            .distinctUntilChanged()
            .flatMap { Observable.just(SetIsbnAction(it)) }

        val handleOnBookFound = bookRelay
            .doOnNext {
                Log.i(LogTags.tag(this@IsbnPresenter), "book search completed: $it")
                // Stored false here makes the next createState skip the first-time experience and
                // start the camera.
                preferenceStore.putBoolean("showIsbnFTE", false)
                // Prefers isbn10; when it is null, isbn13 is asserted non-null.
                val isbnCode = it.isbn10 ?: it.isbn13!!
                val bookName = it.title
                analyticsTracker.eventLogger.log(AnalyticsEvent.IsbnScanCompletedEvent(bookName, isbnCode))
            }
            .throttleFirst(5000, TimeUnit.MILLISECONDS)
            .observeOn(WorkerScheduler())
            .doOnNext(bookActions::saveBook)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                navigateOnAttach = true
                // navigator can be null here; the flag set above lets attachView navigate once a
                // view attaches.
                navigator?.release(fragment)
            }
            .flatMap { Observable.just(KeepStateAction()) }

        val handleOnBookNotFound = isbnNotFoundRelay
            .doOnNext {
                Log.i(LogTags.tag(this@IsbnPresenter), "Isbn search completed but book with ISBN code $it was not found")
                ToastUtils.showToast(activity, R.string.book_not_found, Toast.LENGTH_SHORT)
                analyticsTracker.eventLogger.log(AnalyticsEvent.BookNotFoundEvent(it))
            }
            .flatMap { Observable.just(HideProgressAction()) }

        // The fragment's refresh feeds clearRelay, so this repeats the permission check on demand.
        val permissionResult = clearRelay
            .doOnNext(IsbnScanCallback(this, 0))
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(IsbnCameraPermissionCallback(this))

        val state = Observable.mergeArray(
            permissionResult.flatMap { granted -> Observable.just(CameraPermissionAction(granted)) },
            barcodeDetected,
            cameraReady,
            handleOnBookFound,
            handleOnBookNotFound,
        )
            .startWith(cameraPermission)
            .scan(initialState(), ::onStateChanged)
            .doOnNext { }
            .observeOn(AndroidSchedulers.mainThread())

        subscribeViewState(state, IsbnView::renderState)
    }

    override fun onStateChanged(
        state: IsbnState,
        reducer: Reducer<IsbnState>,
    ): IsbnState {
        val newState = reduce(state, reducer)
        val previousBook = state.selectedBook
        // Logs only when a non-null previous book is replaced or cleared. Going from null to a
        // book logs nothing.
        if (
            previousBook != null &&
            previousBook != newState.selectedBook
        ) {
            analyticsTracker.eventLogger.log(AnalyticsEvent.ClipSourceBookSelectedEvent(previousBook.title))
        }
        return newState
    }

    override fun createState(savedState: Bundle?): IsbnState {
        // A missing preference defaults to true, so the first run shows the first-time experience
        // with camera flags off. A stored false turns on both the progress bar and analysis.
        val showFirstTimeExperience = preferenceStore.getBoolean("showIsbnFTE", true)
        val cameraEnabled = !showFirstTimeExperience
        return IsbnState(
            showFirstTimeExperience = showFirstTimeExperience,
            showProgressBar = cameraEnabled,
            analyzeBarcode = cameraEnabled,
        )
    }

    override fun onViewAttached() {
        analyticsTracker.trackScreenView(screenName)
    }

    override fun onAttached() {
        val arguments = requireArguments()
        // From API 33 the typed getSerializable is used. Older releases read the value untyped and
        // cast it, which throws if it is not a Clipping.
        val clip = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable("clip", Clipping::class.java)!!
        } else {
            arguments.get("clip") as Clipping
        }
    }
}
