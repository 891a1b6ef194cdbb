/*
 * Turns the gallery screen's events into state updates and navigation. Image picks, Next clicks
 * and view attaches each become a StateReducer. The three streams are merged, and scan folds them
 * into a GalleryState that is stored in latestState and rendered. A Next click opens the OCR
 * screen with the image picked last.
 */
package me.solrodor.kippi.view.gallery

import appsession.AnalyticsTracker
import android.os.Bundle
import android.util.Log
import android.net.Uri
import androidx.core.os.bundleOf
import app.ui.BitmapLoader
import events.EventRelay
import gallery.GalleryBinding
import gallery.GalleryState
import gallery.GalleryView
import me.solrodor.kippi.R
import me.solrodor.kippi.navigation.fragments.BasePresenter
import operators.DoOnNextStream
import streams.Stream
import analytics.AnalyticsEvent
import util.logTag

class GalleryPresenter(
    private val analytics: AnalyticsTracker
) : BasePresenter<GalleryView, GalleryState, GalleryBinding>() {
    /**
     * Set on each reduced state; navigateNext reads the picked uri from it.
     */
    lateinit var latestState: GalleryState
    private val screenName = "select_photo_from_gallery"

    override fun attachView(view: GalleryView) {
        super.attachView(view)
        // Each attach emits a resume event, which resets Next to disabled through
        // DisableNextUpdate.
        resumeEvents.accept(Any())
    }

    override fun createState(savedInstanceState: Bundle?): GalleryState {
        return GalleryState()
    }

    override fun onViewAttached() {
        analytics.trackScreenView(screenName)
    }

    override fun bindIntents() {
        // Only the first image of a pick is kept; an empty list gives null, which disables Next
        // and clears the uri.
        val imageUpdates = DoOnNextStream(intent { it.getSelectedImages() }) {
            Log.d(logTag, "Image selected")
            analytics.logEvent(AnalyticsEvent.GalleryImageSelectedEvent())
        }.flatMap { Stream.just(StateReducer.SelectImageUpdate(it.firstOrNull())) }

        // The click navigates with the uri held before this update, and then the uri is cleared;
        // Next keeps its enabled state.
        val nextUpdates = DoOnNextStream(intent { it.getNextClicks() }) {
            navigateNext(latestState.imageUri)
        }.flatMap { Stream.just(StateReducer.ClearUriUpdate()) }

        val attachUpdates = DoOnNextStream(resumeEvents) {
            Log.d(logTag, "View attached")
        }.flatMap { Stream.just(StateReducer.DisableNextUpdate()) }

        // Updates from the three sources are combined into one stream for the scan below.
        val updates = Stream.merge(imageUpdates, nextUpdates, attachUpdates)

        // Every update reduces the previous state; the latest one is kept in [latestState]
        subscribeViewState(
            updates.scan(initialState()) { oldState: GalleryState, repoState: StateReducer ->
                repoState.reduce(oldState).apply { latestState = this }
            }
        ) { view, viewState -> view.renderState(viewState) }
    }

    private val resumeEvents = EventRelay<Any>()

    /** Opens the OCR screen with the picked photo; with none picked (null) it stays. */
    private fun navigateNext(uri: Uri?) {
        if (uri == null) return
        val photo = BitmapLoader.loadBitmap(requireActivity(), uri)
        requireNavigator().navigate(
            R.id.ocrFragment,
            bundleOf("photo" to photo, "source" to AnalyticsEvent.AddNewClipSaveButtonClickEvent.ShareSource.DEVICE_PHOTO)
        )
    }
}
