package app.ui.edit

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService

/**
 * A tap on the editor's scroll area (also below the text) puts the cursor in the clip text and
 * shows the keyboard; scrolling is left to the scroll view.
 */
class ScrollViewTouchListener(private val screen: EditZentenorScreen) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val editText = screen.binding.editText
            if (editText.isFocusable && editText.requestFocus()) {
                v.context.getSystemService<InputMethodManager>()?.showSoftInput(editText, 0)
            }
        }
        return false
    }
}
