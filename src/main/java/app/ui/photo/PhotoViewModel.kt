/*
 * Holds an add-photo view, its binding created on first access, and a nullable selection list.
 */
package app.ui.photo

import app.ui.binding.AddPhotoBinding
import me.solrodor.kippi.view.addclip.AddClipPresenter
import me.solrodor.kippi.widgets.photoview.AddPhotoView

class PhotoViewModel(view: AddPhotoView) {
  val photoView: AddPhotoView = view
  val photoLazy = lazy {AddPhotoBinding.bind(photoView)}
  var clips: List<AddClipPresenter.SelectionEntry>? = null

  /**
   * photos is another name for clips: reading or writing either touches the same list.
   */
  var photos: List<AddClipPresenter.SelectionEntry>?
    get() = clips
    set(value) { clips = value }
  val view: AddPhotoView get() = photoView
  val binding: AddPhotoBinding get() = photoLazy.value
}
