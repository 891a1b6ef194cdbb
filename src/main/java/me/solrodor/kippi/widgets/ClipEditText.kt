/*
 * An edit text that skips setText when given the same initial text it last set. Because user edits
 * never update currentText, rebinding the same value leaves those edits in place.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class ClipEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    var currentText: String? = null

    fun setInitialText(initialText: String) {
        if (currentText != initialText) {
            setText(initialText)
            currentText = initialText
        }
    }
}
