/*
 * Adds per-line underlining to a MaterialTextView. Every setText call passes its text through the
 * underline step while the flag is on.
 */
package me.solrodor.kippi.view.zentenor

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import zentenor.UnderlineSpan
import com.google.android.material.textview.MaterialTextView
import app.ui.isNightMode

/** A [TextView] that can underline each line of its text. */
class Clipping(context: Context, attrs: AttributeSet?) : MaterialTextView(context, attrs) {

    /**
     * Off by default in night mode. Changing it affects only text set afterwards, not text already
     * shown.
     */
    var textUnderlineEnabled = !isNightMode()

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(
            if (textUnderlineEnabled) {
                text?.underline()
            } else {
                text
            },
            type,
        )
    }

    /**
     * Underlines each line separately and hides each newline. Example: "ab\ncd" gets an underline
     * over 0–2, a transparent span over 2–3 and an underline over 3–5. Text with no newline gets
     * one underline over all of it.
     */
    private fun CharSequence.underline(): CharSequence {
        val ssb = SpannableString(this)
        val indexOfJump = this.indexOf("\n")

        if (indexOfJump == -1) {
            ssb.setSpan(UnderlineSpan(context), 0, this.length, 0)
        } else {
            var start = 0
            var charIndexOfJump = indexOfJump
            while (charIndexOfJump >= 0) {
                ssb.setSpan(UnderlineSpan(context), start, charIndexOfJump, 0)
                start = charIndexOfJump + 1
                // Hide the line break itself
                ssb.setSpan(
                    ForegroundColorSpan(Color.TRANSPARENT),
                    charIndexOfJump,
                    start,
                    0,
                )

                charIndexOfJump = this.indexOf("\n", startIndex = start)
            }
            ssb.setSpan(UnderlineSpan(context), start, this.length, 0)
        }
        return ssb
    }
}
