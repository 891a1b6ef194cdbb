package databinding

/** The add-photos strip's binding, under the name AddClipFragment uses. */
typealias ViewAddPhotosBinding = app.ui.binding.AddPhotoBinding
