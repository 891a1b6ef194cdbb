/*
 * Holds the sizes and paints for canvas-drawn placeholder covers, plus the text helpers that use
 * them. computeLineBreaks wraps text with LineBreaker to the cover width less margin, stroke and
 * spacing on both sides. fitTextSize calls it repeatedly, shrinking a copied paint until the lines
 * fit. drawLines then draws the wrapped lines centred horizontally and returns the baseline where
 * it stopped.
 */
package app.cover

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.text.LineBreaker
import android.graphics.text.MeasuredText
import android.util.TypedValue
import app.util.dp
import app.fonts.FontLoader
import me.solrodor.kippi.R
import java.text.Bidi

class PlaceholderStyle(context: Context, fontProvider: FontLoader) {
    /**
     * 10sp in pixels from system display metrics; drawLines skips text whose size falls below it.
     */
    val minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0f, Resources.getSystem().displayMetrics)
    val spacing = 3.dp.toFloat()
    val margin = 16.dp.toFloat()
    val strokeWidth = 4.dp.toFloat()
    val borderPaint: Paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = this@PlaceholderStyle.strokeWidth
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    val titlePaint: Paint = Paint().apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0f, Resources.getSystem().displayMetrics)
        textAlign = Paint.Align.CENTER
        typeface = fontProvider.typefaceCache[FontLoader.FontWeight.PoppinsMedium]
        isAntiAlias = true
        isSubpixelText = true
    }
    /**
     * Two pixels smaller than the title, e.g. a 42 px title size gives 40.
     */
    val subtitleTextSize = titlePaint.textSize - 2
    /**
     * Copying titlePaint carries over centre alignment, anti-aliasing and subpixel text before
     * color, size and typeface are replaced.
     */
    val subtitlePaint = Paint(titlePaint).apply {
        color = context.getColor(R.color.secondaryTextLight)
        textSize = subtitleTextSize
        typeface = Typeface.create(fontProvider.typefaceCache[FontLoader.FontWeight.PoppinsLight], Typeface.ITALIC)
    }


    // Steps the text size down by one until the text fits the height and every line but the last breaks at a space.
    tailrec fun fitTextSize(
        text: String,
        width: Int,
        height: Float,
        fallback: Float,
        paint: Paint
    ): Float {
        // Each attempt re-wraps at the current size and sums every line's descent minus ascent.
        val layout = computeLineBreaks(text, width, paint)
        var totalHeight = 0f
        for (i in 0 until layout.lineCount) {
            totalHeight += layout.getLineDescent(i) - layout.getLineAscent(i)
        }
        return if (totalHeight <= height && (0 until layout.lineCount).all { n ->
                val offset = layout.getLineBreakOffset(n)
                // getLineBreakOffset is the exclusive end of line n, so text[offset - 1] is that
                // line's last character.
                n == layout.lineCount - 1 || text[offset - 1] == ' '
            }
        ) {
            // Fits
            paint.textSize
        } else {
            // Doesn't fit. Retry with smaller size
            if (paint.textSize < 1f) {
                // Reached once the size drops below 1; starting at 42 px, sizes 42 down to 0 are
                // tried first, and tailrec keeps this a loop.
                fallback
            } else {
                // A copy, so the caller's paint keeps its size.
                val scaledDown = Paint(paint).apply { textSize = paint.textSize - 1 }
                fitTextSize(text, width, height, fallback, scaledDown)
            }
        }
    }

    fun computeLineBreaks(text: String, width: Int, paint: Paint): LineBreaker.Result {
        val characters = text.toCharArray()
        val measuredText = MeasuredText.Builder(characters)
            .appendStyleRun(paint, text.length, Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).isRightToLeft)
            .build()
        val lineBreaker = LineBreaker.Builder()
            .setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE)
            .setHyphenationFrequency(LineBreaker.HYPHENATION_FREQUENCY_NONE)
            .build()
        val bounds = LineBreaker.ParagraphConstraints()
        // E.g. margin 16, stroke 4 and spacing 3 px on a 300 px cover leave 300 - 46 = 254.
        bounds.width = width - (margin + strokeWidth + spacing) * 2
        return lineBreaker.computeLineBreaks(measuredText, bounds, 0)
    }

    fun drawLines(canvas: Canvas, text: String, paint: Paint, lineBreaks: LineBreaker.Result, startY: Float, maxY: Float): Float {
        if (paint.textSize < minTextSize) return startY
        var start = 0
        var y = startY
        // With CENTER alignment, x is the middle of the canvas.
        val startX = canvas.width / 2f
        for (i in 0 until lineBreaks.lineCount) {
            val end = lineBreaks.getLineBreakOffset(i)
            // The baseline is checked against maxY before each line; drawing stops at the first
            // line past it.
            if (y > maxY) break
            canvas.drawText(text, start, end, startX, y, paint)
            y += lineBreaks.getLineDescent(i) - lineBreaks.getLineAscent(i)
            start = end
        }
        return y
    }
}
