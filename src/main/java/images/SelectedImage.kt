package images

/** A picked image, as the image picker hands it over. */
typealias SelectedImage = com.esafirm.imagepicker.model.Image
