/*
 * Holds the drawing resources for an OcrImageView: a reusable RectF, a color array read from the
 * view's resources at construction, and paints for stroke, text and fill.
 */
package ocr.selection

import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import app.util.Dimens
import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView

class SelectionPainter(view: OcrImageView) {
    private val rectangle = RectF()
    private val colors: IntArray = view.resources.getIntArray(R.array.segmentColors)

    private val strokeWidth = Dimens.dpToPx(1)

    private val strokePaint: Paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        // Inside apply, a bare strokeWidth would mean the Paint's own property, so the qualified
        // name is needed to read this class's field.
        strokeWidth = this@SelectionPainter.strokeWidth
    }

    private val textPaint: Paint = Paint().apply {
        color = Color.GREEN
        textSize = 16f
    }

    private val fillTextPaint: Paint = Paint().apply {
        color = Color.BLACK
        textSize = 12f
    }

    private val fillPaint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        // Alpha runs from 0 to 255, so 155 makes the white fill partly transparent.
        alpha = 155
    }
}
