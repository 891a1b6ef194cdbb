/*
 * Clears the picker's listener when the picker's lifecycle reaches ON_DESTROY, so the picker stops
 * referring to the gallery fragment.
 */
package me.solrodor.kippi.view.gallery

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.listeners.HostFragment

class ImagePickerLifecycleObserver(val picker: HostFragment) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Keep
    fun onDestroy() {
        picker.listener = null
    }
}
