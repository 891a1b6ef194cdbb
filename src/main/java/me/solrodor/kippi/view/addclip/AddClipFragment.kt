/*
 * Hosts a nested edit-clipping fragment for a new clip and, when the state sets
 * showTakeAnotherPhotoView, inflates a photos view above it. onCreateView builds the binding and
 * hands the nested fragment its start arguments wrapped in a CachedObjectWrapper. render inflates
 * the photos stub and sets photosViewBinding through the stub's inflate listener. renderState
 * later reads photosViewBinding and pushes the initial text into the nested presenter.
 * getScreenParams and prepareScreenParams form a pair: the first swaps the ocrState and
 * previewImage objects for UUID keys into CachedObjectStore, and the second swaps them back and
 * deletes the store entries.
 */
package me.solrodor.kippi.view.addclip

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import addclip.AddClipBindingHolder
import addclip.AddClipContract
import app.base.BaseMviFragment
import app.zentenor.Clipping
import app.ui.getCachedArguments
import app.cache.CachedObjectWrapper
import databinding.ViewAddPhotosBinding
import units.toDip
import cache.CachedObjectStore
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.edit.EditClippingFragment
import me.solrodor.kippi.view.edit.EditZentenorPresenter
import events.EventRelay

class AddClipFragment :
    BaseMviFragment<AddClipContract, AddClipState, AddClipPresenter, AddClipBindingHolder>(),
    AddClipContract {
    /**
     * Reading this before onCreateView assigns it throws IllegalStateException. It is assigned
     * while the Fragment has no view yet, so AutoClearedValue watches the Fragment lifecycle and
     * clears it when the Fragment is destroyed.
     */
    override var binding: AddClipBindingHolder by AutoClearedValue()
    private val saveEvents = EventRelay<Any>()
    override fun render(state: AddClipState) {
        if (state.showTakeAnotherPhotoView) {
            val addClipBinding = binding
            val photosStub = addClipBinding.binding.photosStub
            // The listener runs inside inflate() below, so photosViewBinding is set before render
            // returns.
            photosStub.setOnInflateListener { _, inflated ->
                addClipBinding.photosViewBinding = ViewAddPhotosBinding.bind(inflated)
            }
            photosStub.inflate()

            // Waits for layout because a view's height is 0 until it has been measured. Only the
            // top padding changes: it becomes the photos title's height, so the nested fragment
            // starts below the title.
            requireView().doOnLayout {
                val editClipFragment = binding.binding.editClipFragment
                editClipFragment.setPaddingRelative(
                    editClipFragment.paddingStart,
                    binding.root.findViewById<View>(R.id.addPhotosTitle)!!.height,
                    editClipFragment.paddingEnd,
                    editClipFragment.paddingBottom
                )
            }
        }
    }

    override fun createPresenter(): AddClipPresenter = AddClipPresenter()

    override val tabSelector: EventRelay<Any>
        get() = saveEvents

    /**
     * Acts only when both id keys are present. Each id is parsed to a UUID, its object is put back
     * under the original key, and both the id key and the store entry are removed. A second pass
     * over the same bundle finds no ids and returns it unchanged.
     */
    override fun prepareScreenParams(bundle: Bundle): Bundle {
        if (bundle.get("ocrStateId") != null &&
            bundle.get("previewImageId") != null
        ) {
            // Restores the objects that getScreenParams moved into CachedObjectStore
            val ocrStateId = UUID.fromString(bundle.getString("ocrStateId"))
            bundle.putSerializable("ocrState", CachedObjectStore.map[ocrStateId] as Serializable?)
            bundle.remove("ocrStateId")
            CachedObjectStore.map.remove(ocrStateId)
            val previewImageId = UUID.fromString(bundle.getString("previewImageId"))
            bundle.putParcelable("previewImage", CachedObjectStore.map[previewImageId] as Parcelable?)
            bundle.remove("previewImageId")
            CachedObjectStore.map.remove(previewImageId)
        }
        return bundle
    }

    /**
     * Works on a copy of the cached arguments, so they stay intact. Each call with both objects
     * present puts them into CachedObjectStore under fresh random UUIDs, leaving only the UUID
     * strings in the copy.
     */
    override fun getScreenParams(): Bundle {
        val bundle = Bundle(getCachedArguments())
        val screenParams = getCachedArguments()
        if (screenParams.get("ocrState") != null &&
            screenParams.get("previewImage") != null
        ) {
            // Keeps only ids in the bundle, the objects themselves go to CachedObjectStore
            val ocrStateId = UUID.randomUUID()
            CachedObjectStore.put(ocrStateId, bundle.get("ocrState")!!)
            bundle.putString("ocrStateId", ocrStateId.toString())
            bundle.remove("ocrState")
            val previewImageId = UUID.randomUUID()
            CachedObjectStore.put(previewImageId, bundle.get("previewImage")!!)
            bundle.putString("previewImageId", previewImageId.toString())
            bundle.remove("previewImage")
        }
        return bundle
    }

    val editClippingFragment: EditClippingFragment
        get() = childFragmentManager.findFragmentById(R.id.edit_clip_fragment) as EditClippingFragment

    /**
     * The result of super is not used. Only the save action emits a new event on saveEvents, which
     * tabSelector exposes, and returns true; every other id returns false.
     */
    override fun hasItem(id: Int): Boolean {
        super.hasItem(id)
        if (id == R.id.action_save_new_clip) {
            saveEvents.accept(Any())
            return true
        }
        return false
    }

    /**
     * Runs on every state after the base renderState. The nested presenter must be an
     * EditZentenorPresenter, or the cast throws ClassCastException.
     */
    override fun renderState(state: AddClipState) {
        super.renderState(state)
        val editClipFragment = editClippingFragment
        (editClipFragment.presenter as EditZentenorPresenter).initialTextSubject.accept(
            state.initialText
        )
        if (state.showTakeAnotherPhotoView) {
            binding.photosViewBinding.photosView.setPhotos(state.clipPhotos)
            binding.photosViewBinding.photosView
                .setTakeAnotherPhotoListener(state.takeAnotherPhotoListener)
        }
    }

    /**
     * Always reports back as handled, whatever the nested fragment does with it.
     */
    override fun onBackPressed(): Boolean {
        editClippingFragment.onBackPressed()
        return true
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        editClippingFragment.onApplyWindowInsets(view, insets)
        return insets
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddClipBindingHolder(inflater, container)
        // The nested fragment is looked up by id in childFragmentManager. If it is absent, the
        // cast throws, so it must exist by the time onCreateView runs.
        val editClipFragment = editClippingFragment
        val clipping = Clipping(getCachedArguments().getString("ocrText") ?: "", ArrayList())
        val editClipArguments = bundleOf(
            Pair("clipping", clipping),
            Pair("source", getCachedArguments().get("source")),
            Pair("topMargin", (-15).toDip().toInt())
        )
        // Creates arguments only if absent, then stores the wrapped edit arguments under
        // cachedArgs, replacing any earlier value under that key.
        if (editClipFragment.arguments == null) {
            editClipFragment.arguments = Bundle()
        }
        editClipFragment.arguments!!.putSerializable("cachedArgs", CachedObjectWrapper(editClipArguments))
        return binding.root
    }
}
