package app.ui

import android.graphics.Canvas

/**
 * Paints the whole canvas in one colour (the white behind a shared clip image).
 */
object CanvasFill {
    fun fill(canvas: Canvas, color: Int) = canvas.drawColor(color)
}
