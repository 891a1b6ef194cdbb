package imagepicker

/** Where the image picker would save a camera shot. */
typealias PickerOption = com.esafirm.imagepicker.features.ImagePickerSavePath
