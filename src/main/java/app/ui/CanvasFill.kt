package app.ui

import android.graphics.Canvas

/**
 * Paints the whole canvas in one colour (the white behind a shared clip image).
 */
object CanvasFill {
    fun fill(canvas: Canvas, color: Int) = canvas.drawColor(color)
}

/** The same fill, as an extension of the canvas. */
fun Canvas.fill(color: Int) = drawColor(color)
