package me.solrodor.kippi.view.addclip

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import addclip.AddClipAction
import addclip.AddClipBindingHolder
import addclip.AddClipContract
import addclip.AddClipTopBarConfig
import app.encoders.LogTags
import app.ui.getCachedArguments
import events.EventRelay
import events.SaveClicked
import io.reactivex.Observable
import me.solrodor.kippi.navigation.Navigator
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.view.ocr.OcrPresenter
import ocr.selection.SelectionState

/**
 * Adds a new clip: hosts the clip editor with the text from OCR or a share, and the strip of
 * photos the text came from. Saving is done by the editor.
 */
class AddClipPresenter : BasePresenter<AddClipContract, AddClipState, AddClipBindingHolder>() {
    /** Events of the screen's own buttons (AddClipAction), e.g. SaveClicked. */
    val scheduler = EventRelay<Any>()
    private val photoSelections = EventRelay<Bitmap>()
    private val ocrResults = EventRelay<Pair<String, Bitmap>>()

    lateinit var currentState: AddClipState

    override fun createState(savedInstanceState: Bundle?): AddClipState {
        val args = fragment.getCachedArguments()
        val preview = args.getParcelable<Bitmap>("previewImage")
        return AddClipState(
            options = AddClipTopBarConfig.topBarConfig,
            initialText = args.getString("ocrText") ?: "",
            clipPhotos = listOfNotNull(preview).map { SelectionEntry(photoSelections, it) },
            showTakeAnotherPhotoView = preview != null,
            takeAnotherPhotoListener = Runnable { AddClipAction(this, 1).accept(Any()) }
        )
    }

    override fun onViewAttached() {}

    override fun bindIntents() {
        // The top bar's save-new reaches the editor inside through BaseMviFragment.hasItem; the
        // screen's own save button is handed on here.
        val saves = scheduler.ofType(SaveClicked::class.java).doOnNext {
            (fragment as AddClipFragment).editClippingFragment.saveRequests.emit(false)
        }.flatMap { Observable.empty<(AddClipState) -> AddClipState>() }
        // No new state for these: a render hands initialText to the editor again.
        val selections = photoSelections
            .doOnNext { Log.d(LogTags.tag(this), "photo selected") }
            .flatMap { Observable.empty<(AddClipState) -> AddClipState>() }
        // Another photo's text is added to the clip, and the photo to the strip.
        val results = ocrResults.map { (text, photo) ->
            { state: AddClipState ->
                state.copy(
                    initialText = text,
                    clipPhotos = state.clipPhotos + SelectionEntry(photoSelections, photo),
                    showTakeAnotherPhotoView = true
                )
            }
        }
        val states = Observable.merge(saves, selections, results)
            .scan(initialState()) { state: AddClipState, reduce: (AddClipState) -> AddClipState -> reduce(state) }
            .doOnNext { currentState = it }
        subscribeViewState(states, AddClipContract::renderState)
    }

    /** One photo of the strip; a click on it emits the photo on subject. */
    data class SelectionEntry(val subject: EventRelay<Bitmap>, val photo: Bitmap) {
        val bitmap: Bitmap get() = photo
        fun onClick() = subject.accept(photo)
    }

    /**
     * Back from "take another photo" (camera, then OCR): the clip's text so far, a space, and the
     * new text.
     */
    class OcrResultHandler(private val presenter: AddClipPresenter, private val text: String) :
        OcrPresenter.OnOcrCompleteListener {
        override fun onOcrComplete(navigator: Navigator, text: String, image: Bitmap, selectionState: SelectionState) {
            // Up from OCR and from the camera, back to this screen.
            navigator.canPop()
            navigator.canPop()
            presenter.ocrResults.accept(Pair(listOf(this.text, text).filter { it.isNotBlank() }.joinToString(" "), image))
        }
    }
}
