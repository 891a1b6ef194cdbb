package me.solrodor.kippi.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty

/**
 * Cached delegate that clears a value when the Fragment or its view is destroyed.
 *
 * Uses the `by` notation for delegate syntax.
 */
class AutoClearedValue<T : Any>(initialValue: T? = null) : DefaultLifecycleObserver {
    /**
     * Null both before the first set and after the observed lifecycle is destroyed.
     */
    private var _value: T? = initialValue

    operator fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): T =
        _value ?: throw IllegalStateException(
            "Trying to call an auto-cleared value outside of the view lifecycle."
        )

    operator fun setValue(thisRef: LifecycleOwner, property: KProperty<*>, value: T) {
        // For a Fragment the view lifecycle is watched, so the value is dropped when the view is
        // destroyed, not the Fragment. A dialog builds its view before the Fragment has one: the
        // Fragment itself is watched then.
        val lifecycle = if (thisRef is Fragment && thisRef.view != null) thisRef.viewLifecycleOwner.lifecycle else thisRef.lifecycle
        // Removing first keeps a single registration when the value is set again.
        lifecycle.removeObserver(this)

        this._value = value

        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        this._value = null
    }
}
