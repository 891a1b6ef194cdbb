package gallery

import app.base.BaseFragment
import com.esafirm.imagepicker.model.Image
import events.EventRelay

/** The gallery screen: the picker's selections and the Next clicks. */
interface GalleryView : BaseFragment<GalleryView, GalleryState, GalleryBinding> {
    fun getSelectedImages(): EventRelay<List<Image>>

    fun getNextClicks(): EventRelay<Any>
}
