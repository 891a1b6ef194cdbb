/*
 * Shows an OCR image screen and exposes its user events to the presenter as subjects: menu
 * next/done, the select/clear toggles and the image view's selection state. renderState writes
 * OcrState back into the image view and toggles. Before writing, it compares against what the view
 * already holds, because the image view's state LiveData is wired back into imageStates. The photo
 * is kept out of the argument bundle: getScreenParams parks it in the shared KeyWrapper cache
 * under a random UUID, and prepareScreenParams swaps it back in and deletes the cache entry.
 */
package me.solrodor.kippi.view.ocr

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import app.base.BaseMviFragment
import cache.KeyWrapper
import io.reactivex.subjects.PublishSubject
import app.di.AppComponent
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView
import app.ocr.OcrFragmentView
import app.ocr.OcrContract
import app.ocr.OcrFirstToggleListener
import app.ocr.OcrSecondToggleListener
import app.ocr.OcrState
import appsession.BitmapResultFactory
import ocr.emitter.ImageProcessor
import ocr.selection.SelectionState
import store.StoreProvider
import app.ui.getActivityComponent
import app.ui.getCachedArguments
import dev.chrisbanes.insetter.applyInsetter
import java.util.UUID

open class OcrFragment : BaseMviFragment<OcrContract, OcrState, OcrPresenter, OcrFragmentView>(), OcrContract {
    override var binding: OcrFragmentView by AutoClearedValue(null)

    override fun getRecognizeButtonClicks(): PublishSubject<Any> {
        return nextEvents
    }

    override fun getDoneButtonClicks(): PublishSubject<Any> {
        return doneEvents
    }

    override fun getSelectButtonClicks(): PublishSubject<Boolean> {
        return selectEvents
    }

    override fun getClearButtonClicks(): PublishSubject<Boolean> {
        return clearEvents
    }

    override fun getOcrImageStates(): PublishSubject<SelectionState> {
        return imageStates
    }

    /**
     * Builds a new presenter on every call from the app component's providers.
     */
    override fun createPresenter(): OcrPresenter {
        // The cast throws ClassCastException if the activity component is any other
        // implementation.
        val injector = getActivityComponent() as AppComponent.ActivityComponentImpl
        val appComponent = injector.appComponent
        return OcrPresenter(
            BitmapResultFactory(ImageProcessor()),
            appComponent.kvStoreProvider.get(),
            appComponent.biLoggerInteractorProvider.get(),
            injector.languageDetectorProvider.get()
        )
    }

    /**
     * Requires a "photoId" string holding a well-formed UUID, otherwise UUID.fromString throws.
     * The cache entry is removed after use, so it can be resolved only once. If it is already
     * gone, "photo" is stored as null.
     */
    override fun prepareScreenParams(screenParams: Bundle): Bundle {
        // The photo is kept in a shared cache under the id stored in the bundle
        val photoId = UUID.fromString(screenParams.getString("photoId"))
        val photos = KeyWrapper.items
        // Throws ClassCastException if the cached object is not Parcelable.
        screenParams.putParcelable("photo", photos[photoId] as Parcelable?)
        screenParams.remove("photoId")
        photos.remove(photoId)
        return screenParams
    }

    override fun getScreenParams(): Bundle {
        // Works on a copy, so the cached arguments keep their photo. Each call adds a new cache
        // entry, which only prepareScreenParams removes.
        val screenParams: Bundle = Bundle(getCachedArguments(this))
        val photoId: UUID = UUID.randomUUID()
        // The `!!` throws NullPointerException if the arguments have no "photo".
        val image = screenParams.get("photo")!!
        KeyWrapper.put(photoId, image)

        screenParams.putString(
            "photoId",
            photoId.toString()
        )
        screenParams.remove("photo")
        return screenParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyInsetter {
            type(2) { padding() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val ocrBinding = OcrFragmentView(inflater, container)
        binding = ocrBinding
        val viewBinding = ocrBinding.binding
        // Checked before the listeners are attached, so this initial state emits no toggle event.
        viewBinding.selectButton.isChecked = true

        val selectButton = viewBinding.selectButton
        val selectListener = OcrFirstToggleListener(this)
        selectButton.addOnCheckedChangeListener(selectListener)
        // Each listener is registered both through addOnCheckedChangeListener and in
        // checkedListeners; changes to one registration should be mirrored in the other.
        selectButton.checkedListeners.add(selectListener)

        val clearButton = viewBinding.clearButton
        val clearListener = OcrSecondToggleListener(this)
        clearButton.addOnCheckedChangeListener(clearListener)
        clearButton.checkedListeners.add(clearListener)

        val state: LiveData<SelectionState> = ocrBinding.getOcrImageView().getState()
        // Forwarding is tied to viewLifecycleOwner, so selection changes reach the presenter only
        // while the view exists.
        state.observe(viewLifecycleOwner, imageStates::onNext)
        return ocrBinding.root
    }

    override fun renderState(state: OcrState) {
        val occrState = state
        super.renderState(occrState)

        // Bridge for View changes being driven by external state
        val viewState = binding.getOcrImageView().getState()
        val selection = occrState.selectionImageState
        // Setting the LiveData notifies its observer, which pushes into imageStates. Skipping
        // equal values keeps a rendered selection from echoing back to the presenter as a new user
        // event.
        if (selection != null && selection != viewState.value) {
            viewState.value = selection
        }
        val imageView = binding.getOcrImageView()
        val image = occrState.image
        if (image != null) {
            val drawable = imageView.getDrawable() as? BitmapDrawable
            // Rebinds only when the shown bitmap differs. If the drawable is missing or not a
            // BitmapDrawable, the safe cast yields null, and the new image is set.
            if (drawable?.getBitmap() != image) {
                imageView.setImageBitmap(image)
            }
        }
        val selectToggle: Boolean = occrState.selectButtonSelected
        val clearToggle: Boolean = occrState.clearButtonSelected

        // Only the select toggle decides the mode: true gives SELECT and false gives CLEAR,
        // whatever clearToggle holds.
        binding.getOcrImageView()
            .touchMode = (if (selectToggle) OcrImageView.TouchMode.SELECT else OcrImageView.TouchMode.CLEAR)

        binding.binding
            .selectButton.setCheckedPreservingListeners(selectToggle)
        binding.binding
            .clearButton.setCheckedPreservingListeners(clearToggle)
    }

    /**
     * Next and done are checked independently and emit a placeholder value. The method returns
     * false whatever the item.
     */
    override fun hasItem(itemId: Int): Boolean {
        super.hasItem(itemId)
        if (itemId == R.id.action_next) {
            nextEvents.onNext({})
        }
        if (itemId == R.id.action_done) {
            doneEvents.onNext({})
        }
        return false
    }

    private val nextEvents: PublishSubject<Any> = PublishSubject.create()
    private val doneEvents: PublishSubject<Any> = PublishSubject.create()
    @JvmField val selectEvents: PublishSubject<Boolean> = PublishSubject.create()
    @JvmField val clearEvents: PublishSubject<Boolean> = PublishSubject.create()
    private val imageStates: PublishSubject<SelectionState> = PublishSubject.create()

}

/**
 * Reads the image view's state, the LiveData of SelectionState that onCreateView observes and
 * renderState writes to.
 */
private fun OcrImageView.getState() = state
