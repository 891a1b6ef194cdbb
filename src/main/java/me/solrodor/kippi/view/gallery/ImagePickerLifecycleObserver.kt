package me.solrodor.kippi.view.gallery

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.esafirm.imagepicker.features.ImagePickerFragment

class ImagePickerLifecycleObserver(val picker: ImagePickerFragment) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Keep
    fun onDestroy() {
        // After destroy the picker can no longer reach the gallery fragment.
        picker.interactionListener = null
    }
}
