// Stand-in for com.esafirm.imagepicker.features.ImagePickerInteractionListener (esafirm android-image-picker, not served).
package com.esafirm.imagepicker.features

import android.content.Intent
import com.esafirm.imagepicker.model.Image

interface ImagePickerInteractionListener {
    fun setTitle(title: String?)
    fun cancel()
    fun selectionChanged(imageList: List<Image>?)
    fun finishPickImages(result: Intent?)
}
