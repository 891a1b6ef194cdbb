/*
 * A MaterialButton that mirrors its checked-change listeners in its own list. This lets
 * setCheckedPreservingListeners change the checked state silently and then register the same
 * listeners again in their original order.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class Button(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {
    private val listeners = mutableListOf<MaterialButton.OnCheckedChangeListener>()
    val checkedListeners: MutableList<MaterialButton.OnCheckedChangeListener> get() = listeners

    override fun addOnCheckedChangeListener(listener: MaterialButton.OnCheckedChangeListener) {
        super.addOnCheckedChangeListener(listener)
        listeners.add(listener)
    }

    override fun removeOnCheckedChangeListener(listener: MaterialButton.OnCheckedChangeListener) {
        super.removeOnCheckedChangeListener(listener)
        listeners.remove(listener)
    }

    fun setCheckedPreservingListeners(checked: Boolean) {
        // A copy is needed because the live list is cleared before the listeners are re-added.
        val cachedListeners = ArrayList(listeners)
        clearOnCheckedChangeListeners()
        listeners.clear()
        // No listener is registered at this moment, so this change notifies none of them.
        isChecked = checked
        for (listener in cachedListeners) {
            super.addOnCheckedChangeListener(listener)
            listeners.add(listener)
        }
    }
}
