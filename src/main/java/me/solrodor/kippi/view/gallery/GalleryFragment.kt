/*
 * Shows an image picker in a child container and passes what the user picks to GalleryPresenter as
 * events. Picks arrive through onImagesSelected and go into the selectedImages relay. Taps on the
 * Next menu item go into nextClicks. The presenter reads both relays through the GalleryView
 * getters. onCreateView either reuses a picker it finds by tag or adds a new one, together with
 * its config, a listener pointing here and a lifecycle observer that clears that listener.
 */
package me.solrodor.kippi.view.gallery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseMviFragment
import app.base.BaseFragment
import com.esafirm.imagepicker.features.ImagePickerConfig
import app.di.AppComponent
import events.EventRelay
import gallery.GalleryBinding
import gallery.GalleryState
import gallery.GalleryView
import app.listeners.HostFragment
import imagepicker.ImagePickerListener
import imagepicker.PickerOption
import images.SelectedImage
import injection.Injector
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import modules.PresenterModule
import providers.CachedProvider
import providers.PresenterProvider
import dev.chrisbanes.insetter.applyInsetter
import util.logTag

class GalleryFragment : BaseMviFragment<GalleryView, GalleryState, GalleryPresenter, GalleryBinding>(), GalleryView, ImagePickerListener {
    /**
     * Held through AutoClearedValue and set in onCreateView before the picker is looked up.
     */
    override var binding: GalleryBinding by AutoClearedValue<GalleryBinding>(null)

    private val selectedImages = EventRelay<List<SelectedImage>>()
    override fun getSelectedImages(): EventRelay<List<SelectedImage>> {
        return selectedImages
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.isNestedScrollingEnabled = false
        view.applyInsetter {
            type(2) { padding() }
        }
    }

    override fun createPresenter(): GalleryPresenter {
        // The presenter is built from the activity's dependency graph
        val component = Injector.component(this) as AppComponent.ActivityComponent
        val module = PresenterModule()
        val analyticsProvider = component.appComponent.analyticsProvider
        return CachedProvider.of(PresenterProvider(module, analyticsProvider, 20)).get() as GalleryPresenter
    }

    private val nextClicks = EventRelay<Any>()
    override fun getNextClicks(): EventRelay<Any> {
        return nextClicks
    }

    /**
     * A Next tap emits one event to nextClicks; for any id, super is called and true is returned.
     */
    override fun hasItem(id: Int): Boolean {
        if (id == R.id.action_next) {
            nextClicks.accept(Any())
        }
        super.hasItem(id)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GalleryBinding(inflater, container)
        this.binding = binding

        // Reuse the picker fragment if it is already attached, otherwise add a new one
        val picker = childFragmentManager.findFragmentByTag(binding.logTag) as HostFragment?
        if (picker != null) {
            // A picker found under the tag is reused and pointed at this instance, so its picks
            // reach the current relays.
            picker.listener = this
        } else {
            val transaction = childFragmentManager.beginTransaction()

            val config = ImagePickerConfig().apply {
                mode = 2
                limit = 999
                isShowCamera = true
                isFolderMode = false
                selectedImages = arrayListOf()
                savePath = PickerOption.DEFAULT
                returnMode = 2
                // mode and isShowCamera are each assigned twice; the later values, 1 and false,
                // are the ones that stay.
                mode = 1
                isIncludeVideo = false
                isShowCamera = false
                imageTitle = "Tap to select"
                doneButtonText = "Done"
            }

            val pickerFragment = HostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ImagePickerConfig", config)
                }
                listener = this@GalleryFragment
            }
            // The observer is attached only to a picker created here; it nulls the listener when
            // that picker is destroyed.
            pickerFragment.lifecycle.addObserver(ImagePickerLifecycleObserver(pickerFragment))

            // The tag is the same binding.logTag that the lookup above uses, which is how a later
            // call finds this picker.
            transaction.add(R.id.fragmentContainerView, pickerFragment, binding.logTag)
            transaction.commitAllowingStateLoss()
        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Any child found under logTag writes its state into the same bundle before the fragment's
        // own state is saved.
        val picker = childFragmentManager.findFragmentByTag(logTag)
        if (picker != null) {
            picker.onSaveInstanceState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * A null list is dropped; any other list, even an empty one, goes to the presenter unchanged.
     */
    override fun onImagesSelected(images: ArrayList<SelectedImage>?) {
        if (images != null) {
            selectedImages.accept(images)
        }
    }

    override fun finishPicking(intent: Intent?) {
    }

    override fun cancel() {
    }

    override fun showMessage(message: String?) {
    }
}
