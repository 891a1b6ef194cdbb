// Stand-in for com.esafirm.imagepicker.features.ImagePickerSavePath (esafirm android-image-picker, not served): where camera shots would be saved.
package com.esafirm.imagepicker.features

class ImagePickerSavePath(val path: String, val isRelative: Boolean) {
    companion object {
        @JvmField
        val DEFAULT = ImagePickerSavePath("Camera", true)
    }
}
