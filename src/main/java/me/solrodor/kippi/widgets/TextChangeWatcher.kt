/*
 * Forwards the trimmed text on each change, or null when the sequence is null; the before and
 * after callbacks do nothing.
 */
package me.solrodor.kippi.widgets

import android.text.Editable
import android.text.TextWatcher

internal class TextChangeWatcher(private val callback: (String?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        callback(s?.toString()?.trim())
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
