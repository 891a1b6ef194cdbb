/*
 * Builds the add-clip screen's view binding by inflating its layout and looking up the two
 * required child views. If either is absent, it throws with the resource name of the first one
 * missing. The holder also keeps a nullable photo-strip binding that is assigned from outside, and
 * photosViewBinding reads it as non-null.
 */
package addclip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.ui.binding.AddPhotoBinding
import app.ui.binding.FragAddNewClipBinding
import me.solrodor.kippi.R
import ui.ViewBindingHolder
import androidx.viewbinding.ViewBindings

class AddClipBindingHolder(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?
) : ViewBindingHolder<FragAddNewClipBinding>(
    inflate@{
        /**
         * Passing false keeps the view out of viewGroup, which only supplies layout params for the
         * root.
         */
        val view: View = layoutInflater.inflate(R.layout.frag_add_new_clip, viewGroup, false)
        // Id of the first required view that could not be found.
        var missingId = R.id.addPhotosStub
        val addPhotosStub = ViewBindings.findChildViewById<ViewStub>(view, R.id.addPhotosStub)
        if (addPhotosStub != null) {
            missingId = R.id.edit_clip_fragment
            val clipFragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.edit_clip_fragment)
            if (clipFragmentContainer != null) {
                return@inflate FragAddNewClipBinding(view as ConstraintLayout, addPhotosStub, clipFragmentContainer)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
) {
   // This stays null until something sets it, directly or through photosViewBinding.
   var addPhotoBinding: AddPhotoBinding? = null

   /** The inflated photo strip; throws until the stub has inflated. */
   var photosViewBinding: AddPhotoBinding
      get() = addPhotoBinding!!
      set(value) { addPhotoBinding = value }
}
