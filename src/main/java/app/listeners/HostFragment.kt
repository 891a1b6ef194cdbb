package app.listeners

/** The image picker's fragment, which the gallery screen hosts. */
typealias HostFragment = com.esafirm.imagepicker.features.ImagePickerFragment
