/*
 * Presents the OCR screen: the photo from the screen parameters and each user intent become
 * reducers, which are merged into one stream and folded into an OcrState that the view renders on
 * the main thread. The first reducer comes from a Single that may also show a dialog, and every
 * later attach of the view emits the photo again. A dialog show listener pushes the dialog's view
 * height into heightRelay, and the ocrFte stream consumes those heights. createState builds the
 * seed state from screen parameters and preferences.
 */
package me.solrodor.kippi.view.ocr

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import appsession.AnalyticsTracker
import appsession.BitmapResultFactory
import ocr.highlight.HighlightAnimator
import views.bitmapDrawable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ocr.LanguageDetector
import me.solrodor.kippi.R
import me.solrodor.kippi.navigation.Navigator
import me.solrodor.kippi.navigation.fragments.BasePresenter
import app.cache.CachedObject
import store.Reducer
import store.Store
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView
import app.ocr.ClearSelectionMapper
import app.ocr.DialogDismissListener
import app.ocr.DialogShowListener
import ocr.FteHeightPredicate
import ocr.FteOverlayMapper
import ocr.FteVisibilityPredicate
import app.ocr.OcrContract
import app.ocr.OcrFragmentView
import app.ocr.OcrFteDialog
import app.ocr.OcrImageStateMapper
import app.ocr.OcrImageViewMapper
import app.ocr.OcrPresenterListener
import ocr.OcrIntentPredicate
import app.ocr.OcrMenus
import app.ocr.OcrResultMapper
import app.ocr.ConfirmLiteralsMapper
import app.ocr.OcrState
import ocr.RecognitionResultMapper
import app.ocr.RecognizeSelectionMapper
import app.ocr.SelectButtonMapper
import app.ocr.SetImageAction
import ocr.ShowFteFlagPredicate
import app.options.BottomBarOptions
import app.options.ScreenOptions
import app.options.TopBarOptions
import events.EventRelay
import ocr.selection.SelectionState
import app.storage.PreferenceStore
import java.io.Serializable

class OcrPresenter(
        val imageRepository: BitmapResultFactory,
        val preferences: PreferenceStore,
        val analytics: AnalyticsTracker,
        val languageDetector: LanguageDetector
                  ) : BasePresenter<OcrContract, OcrState, OcrFragmentView>(), Store<OcrState> {
    /**
     * Passed to the analytics tracker each time the view attaches.
     */
    private val screenName = "ocr"

    val highlighter = HighlightAnimator()
    /**
     * Fed only by the dialog's show listener in bindIntents, with the dialog view's height; read
     * by the ocrFte stream.
     */
    private val heightRelay = EventRelay<Int>()
    /**
     * Each value pushed here makes screenReattached emit a SetImageAction built from the photo.
     */
    private val reattachRelay = EventRelay<Any>()

    /**
     * Read in the done flow, whose selectionImageState must be non-null there.
     */
    override lateinit var currentState: OcrState

    /**
     * Signals the reattach only after the base class has attached the view.
     */
    override fun attachView(view: OcrContract) {
        super.attachView(view)
        reattachRelay.accept(Any())
    }

    override fun bindIntents() {
        // The photo reaches the state through SetImageAction. When the "showOcrFte" preference is
        // true, which is the default if it is unset, the dialog is shown first.
        val initialImage = Single.create(OcrPresenterListener(this))
            .doOnSuccess {
                if (preferences.getBoolean("showOcrFte", true)) {
                    val fte = OcrFteDialog(requireActivity())
                    // The reported height goes into heightRelay, where the ocrFte stream picks it
                    // up.
                    fte.setOnShowListener(DialogShowListener({ view: View ->
                        heightRelay.accept(view.height)
                    }, fte))
                    fte.show()
                    // The listener is set after show(), so it applies to the dialog's later
                    // dismissal.
                    fte.setOnDismissListener(DialogDismissListener {
                        val imageView = (binding as OcrFragmentView).ocrImageView
                        val finger = (binding as OcrFragmentView).binding.finger
                        // Rebuild the highlight state from the image currently shown
                        imageView.state.value = imageView.scan(imageView.bitmapDrawable().bitmap)
                        imageView.invalidate()
                        // The finger view stays hidden once the dialog is gone.
                        finger.visibility = View.GONE
                    })
                    // This only dismisses the dialog, which then runs the dismiss listener above.
                    fte.binding.gotItButton.setOnClickListener { fte.dismiss() }
                }
            }
            .map<Reducer<Any>> { image -> SetImageAction(image as Bitmap) }

        // Each attachView after the first re-applies the same screen-parameter photo.
        val screenReattached = reattachRelay
            .doOnNext(OcrPresenterListener(this))
            .map { photo }
            .map<Reducer<Any>> { image: Bitmap -> SetImageAction(image) }

        // Passes clicks through OcrIntentPredicate with 1, then runs recognition on the image
        // view. It switches to the main thread before the result mappers run.
        val recognizeIntent = intent(OcrContract::getRecognizeButtonClicks)
            .filter(OcrIntentPredicate(this, 1))
            .map(OcrImageViewMapper(this, 0))
            .flatMap { view -> RecognizeSelectionMapper(this)(view as OcrImageView) }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { OcrResultMapper(this)(it) }
            .flatMap(RecognitionResultMapper(this))

        // Uses the same recognition path as recognizeIntent, but with predicate argument 0. The
        // words are joined with single spaces, so ["Hello", "world"] becomes "Hello world", and
        // handed to the listener stored under "ocrCompleteListener" in the screen parameters,
        // which must hold an OnOcrCompleteListener.
        val doneIntent = intent(OcrContract::getDoneButtonClicks)
            .filter(OcrIntentPredicate(this, 0))
            .map(OcrImageViewMapper(this, 0))
            .flatMap { view -> RecognizeSelectionMapper(this)(view as OcrImageView) }
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.first }
            .doOnNext {
                val listener = screenParams.getSerializable("ocrCompleteListener") as OnOcrCompleteListener
                listener.onOcrComplete(
                    navigator,
                    it.joinToString(" "),
                    (requireView().findViewById<View>(R.id.ocrImageView)!! as OcrImageView).previewImage,
                    currentState.selectionImageState!!
                                      )
            }
            .flatMap { ConfirmLiteralsMapper(it) }

        val selectIntent = intent(OcrContract::getSelectButtonClicks)
            .flatMap { SelectButtonMapper(it) }

        val clearIntent = intent(OcrContract::getClearButtonClicks)
            .flatMap { ClearSelectionMapper(it) }

        val imageStateIntent = intent(OcrContract::getOcrImageStates)
            .flatMap { OcrImageStateMapper(it) }

        // takeWhile ends this stream for good the first time FteHeightPredicate rejects a height.
        // Later dialog heights are then ignored even if they would pass.
        val ocrFte = heightRelay
            .takeWhile(FteHeightPredicate(this))
            .filter(FteVisibilityPredicate(this))
            .filter(ShowFteFlagPredicate(this))
            .flatMap(FteOverlayMapper(this))

        // Rendering happens through renderState for every state the scan emits.
        subscribeViewState(
            Observable.mergeArray<Reducer<Any>>(
                ocrFte,
                screenReattached,
                recognizeIntent,
                selectIntent,
                clearIntent,
                imageStateIntent,
                doneIntent
                                 )
                .startWith(initialImage.toObservable())
                .scan(initialState(), this::onStateChanged)
                .observeOn(AndroidSchedulers.mainThread())
            ) { view, state -> view.renderState(state) }
    }

    override fun onViewAttached() {
        analytics.trackScreenView(screenName)
    }

    override fun createState(bundle: Bundle?): OcrState {
        val menuItems = OcrMenus.ocrMenuItems
        // Screens opened with "isInEditMode" set to true get the edit menu; a missing flag counts
        // as false.
        val rightButtons = if (screenParams.getBoolean("isInEditMode", false)) OcrMenus.editOcrMenuItems else OcrMenus.ocrMenuItems
        val screenOptions = ScreenOptions(
            topBar = TopBarOptions(
                rightButtons = rightButtons
                                         ),
            bottomBar = BottomBarOptions(
                visible = false
                                               )
                                         )
        val photo = photo
        var selectionState: SelectionState? = null
        // A prior selection can be passed in as a CachedObject under "ocrState"; without that key,
        // selectionState stays null.
        if (screenParams.containsKey("ocrState")) {
            val ocrStateHolder = screenParams.get("ocrState") as CachedObject<*>
            selectionState = ocrStateHolder.value as SelectionState?
        }
        // Uses the same key and default as the dialog check in bindIntents.
        val showFte = preferences.getBoolean("showOcrFte", true)
        // The screen opens in select mode, as OcrFragment checks the select button: painting over
        // the photo selects. Left false, the first render unchecked it and the finger only cleared.
        return OcrState(photo, selectionState, selectButtonSelected = true, showFte = showFte, options = screenOptions)
    }

    /**
     * Re-reads the screen parameters on every access, so it requires "photo" to hold a Bitmap
     * whenever it is called.
     */
    val photo: Bitmap
        get() = screenParams.get("photo") as Bitmap

    /**
     * Receives the recognized text, the preview image and the selection once OCR is complete.
     */
    interface OnOcrCompleteListener : Serializable {
        fun onOcrComplete(navigator: Navigator, text: String, image: Bitmap, selectionState: SelectionState)
    }
}
