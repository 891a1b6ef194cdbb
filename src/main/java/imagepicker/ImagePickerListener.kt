/*
 * Routes three of the picker library's interaction callbacks to the methods declared here, so a
 * gallery screen implements these names instead of the library's.
 */
package imagepicker

import android.content.Intent
import com.esafirm.imagepicker.features.ImagePickerInteractionListener
import com.esafirm.imagepicker.model.Image
import images.SelectedImage

/** The picker's callbacks under the names the gallery screen implements. */
interface ImagePickerListener : ImagePickerInteractionListener {
    fun onImagesSelected(images: ArrayList<SelectedImage>?)

    fun finishPicking(intent: Intent?)

    fun showMessage(message: String?)

    /**
     * A null list stays null; otherwise its images are copied into a new ArrayList.
     */
    override fun selectionChanged(imageList: List<Image>?) = onImagesSelected(imageList?.let { ArrayList(it) })

    override fun finishPickImages(result: Intent?) = finishPicking(result)

    override fun setTitle(title: String?) = showMessage(title)
}
