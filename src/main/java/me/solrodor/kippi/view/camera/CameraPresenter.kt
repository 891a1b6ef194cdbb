/*
 * Drives the camera screen as an MVI presenter. Three event streams (volume-down presses, view
 * clicks and captured photos) become reducers that are folded into CameraState and rendered
 * through CameraScreen.renderState. Volume-down presses come from keyListener, which is registered
 * with the shared KeyHandlers in attachView and removed in detachView, so keys reach this
 * presenter only while a view is attached. Presses and clicks ask the view for a photo. The photo
 * comes back through photoIntent, where the presenter logs an analytics event and navigates to the
 * OCR screen. onViewAttached records a screen view under screenName.
 */
package me.solrodor.kippi.view.camera

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.os.bundleOf
import analytics.AnalyticsEvent
import appsession.AnalyticsTracker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import me.solrodor.kippi.R
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.view.ocr.OcrPresenter
import app.listeners.KeyHandlers

class CameraPresenter(
    private val analytics: AnalyticsTracker,
    private val keyEvents: KeyHandlers
) : BasePresenter<CameraScreen, CameraState, CameraBinding>() {
    /**
     * Set to null in detachView, so the takePhoto calls below are skipped when no view is
     * attached.
     */
    private var view: CameraScreen? = null
    private val volumeDownClicks: PublishSubject<Any> = PublishSubject.create()

    val screenName: String = "camera"

    override fun createState(savedInstanceState: Bundle?): CameraState {
        return CameraState(true, CameraDefaults)
    }

    override fun attachView(view: CameraScreen) {
        super.attachView(view)
        this.view = view
        keyEvents.listeners.add(keyListener)
    }

    override fun detachView() {
        super.detachView()
        view = null
        keyEvents.listeners.remove(keyListener)
    }

    override fun bindIntents() {
        // Each press triggers one capture and yields one IdentityReducer, so a press leaves the
        // state as it was.
        val volumeDownClick = volumeDownClicks
            .doAfterNext { view?.takePhoto() }
            .flatMap { Observable.just<CameraReducer>(CameraReducer.IdentityReducer()) }

        val photoTaken = intent { view: CameraScreen -> view.photoIntent() }
            .doAfterNext { bitmap: Bitmap ->
                val isInEditMode = requireArguments().getBoolean("isInEditMode", false)

                val source = AnalyticsEvent.AddNewClipSaveButtonClickEvent.ShareSource.TAKE_PHOTO

                if (isInEditMode) {
                    analytics.logEvent(AnalyticsEvent.TakeAnotherPhotoButtonClickEvent())
                    requireNavigator().navigate(
                        R.id.action_cameraFragment2_to_ocrFragment2,
                        bundleOf(
                            "photo" to bitmap,
                            "isInEditMode" to true,
                            "ocrCompleteListener" to requireArguments().get(
                                "ocrCompleteListener"
                            ) as OcrPresenter.OnOcrCompleteListener,
                            "source" to source
                        )
                    )
                } else {
                    analytics.logEvent(AnalyticsEvent.TakePhotoButtonClickEvent())
                    requireNavigator().navigate(
                        R.id.action_cameraFragment_to_ocrFragment,
                        bundleOf(
                            "photo" to bitmap,
                            "source" to source
                        )
                    )
                }
            }
            .flatMap { _: Bitmap -> Observable.just<CameraReducer>(CameraReducer.FlagResetReducer()) }

        val clicks = intent { view: CameraScreen -> view.clickIntent() }
            .doAfterNext { view?.takePhoto() }
            .flatMap { Observable.just<CameraReducer>(CameraReducer.IdentityReducer()) }

        // scan starts from initialState() and applies each reducer to the previous state, emitting
        // every resulting state.
        subscribeViewState(
            Observable.merge(photoTaken, volumeDownClick, clicks)
                .scan(initialState()) { oldState: CameraState, repoState: CameraReducer ->
                    repoState.reduce(oldState)
                }
                .observeOn(AndroidSchedulers.mainThread()),
            CameraScreen::renderState
        )
    }

    private val keyListener = object : KeyHandlers.KeyCallbacks() {
        override fun onKeyDown(keyEvent: KeyEvent): Boolean {
            // Only key down emits a press. Key up and long press also report volume down as
            // handled, but they emit nothing.
            if (keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                volumeDownClicks.onNext(Any())
                return true
            }
            return false
        }

        override fun onKeyUp(keyEvent: KeyEvent): Boolean {
            return keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
        }

        override fun onKeyLongPress(keyEvent: KeyEvent): Boolean {
            return keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
        }
    }

    override fun onViewAttached() {
        analytics.trackScreenView(screenName)
    }
}
