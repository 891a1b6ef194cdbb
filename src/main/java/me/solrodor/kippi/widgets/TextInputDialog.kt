/*
 * TextInputLayout whose getText throws if no EditText is attached, while setTextChangeListener
 * silently does nothing in that case.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

class TextInputDialog(context: Context, set: AttributeSet?) : TextInputLayout(context, set) {
    fun getText(): String {
        return editText!!.text.toString()
    }

    fun setTextChangeListener(onTextChanged: (String?) -> Unit) {
        editText?.addTextChangedListener(TextChangeWatcher(onTextChanged))
    }
}
