package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class Button(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {
    val checkedListeners = mutableListOf<MaterialButton.OnCheckedChangeListener>()

    /**
     * Sets the checked state without notifying the tracked listeners, then restores them in their
     * original order.
     */
    fun setCheckedPreservingListeners(z: Boolean) {
        // Copied first because the list is cleared before restoring.
        val cachedListeners = ArrayList(checkedListeners)
        clearOnCheckedChangeListeners()
        checkedListeners.clear()
        isChecked = z
        for (listener in cachedListeners) {
            addOnCheckedChangeListener(listener)
            checkedListeners.add(listener)
        }
    }
}
