/*
 * Draws one underline per line of text, under that line's non-whitespace run only. The framework's
 * paint measures the text, and the span's own paint draws the line. For lines whose first
 * character code is in 1488..1791, the measured offsets are mirrored against the right edge.
 */
package zentenor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.LineBackgroundSpan

import me.solrodor.kippi.R

class UnderlineSpan(context: Context) : LineBackgroundSpan {
    /**
     * Stroke width in pixels. It also sets how far below the baseline the line is drawn.
     */
    private val underlineWidth =
        context.resources.getDimensionPixelSize(R.dimen.clipping_underline_width)
    /**
     * This must stay after underlineWidth, because paint() reads it while the object is built; if
     * the order were swapped, the stroke width would be 0.
     */
    private val paint = paint(context)

    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineIndex: Int
    ) {
        var lineStartX: Float
        var lineEndX: Float
        val text: CharSequence = text.subSequence(start, end)
        // On a line with only whitespace, start and end get the same x, so the line has no length.
        if (text.trim().isEmpty()) {
            lineStartX = start.toFloat()
            lineEndX = lineStartX
        } else {
            var i = 0
            var index = 0
            while (true) {
                if (index >= text.length) {
                    index = -1
                    break
                } else if (!text[index].isWhitespace()) {
                    break
                } else {
                    index++
                }
            }
            // With two leading spaces of 10px each, the underline starts at 20 and ends at 20 plus
            // the width of the trimmed text.
            val leadingWhitespaceWidth =
                paint.measureText(text.subSequence(0, index).toString())
            lineStartX = leadingWhitespaceWidth
            val lineString = text.trim().toString()
            lineEndX = paint.measureText(lineString) + leadingWhitespaceWidth
            // Lines starting with a Hebrew or Arabic character are measured from the right edge
            if (text.isNotEmpty()) {
                val firstChar = text.first()
                if (firstChar.code in 1488..1791) {
                    i = 1
                }
            }
            // Mirroring example: with right=1000, leading width 20 and text width 300, lineEndX is
            // 320, so the line runs from 680 to 980.
            when (i) {
                1 -> {
                    val t: Float = right.toFloat()
                    lineStartX = t - lineEndX
                    lineEndX = t - leadingWhitespaceWidth
                }
                0 -> {
                    // Left-to-right: the measured positions are used as they are
                }
            }
        }
        // The stroke is centred half its width below the baseline, so its top edge sits on the
        // baseline.
        val yPos = baseline.toFloat() + (underlineWidth / 2f)
        canvas.drawLine(lineStartX, yPos, lineEndX, yPos, this.paint)
    }

    private fun paint(context: Context): Paint {
        val paint = Paint()
        paint.color = context.getColor(R.color.clip_underline)
        paint.strokeWidth = underlineWidth.toFloat()
        paint.style = Paint.Style.FILL_AND_STROKE
        return paint
    }
}
