/*
 * An image view for a book cover. While it is selected, it draws a rectangle in the primary colour
 * around the image's intrinsic size, centred in the view. It also reports how much space is left
 * for the cover inside the layout size once the stroke and padding are taken out.
 */
package me.solrodor.kippi.widgets.isbn

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import me.solrodor.kippi.R
import util.dp

class BookCover @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    /**
     * Stroke width in pixels, from 5 dp converted by dp() and truncated to Int; it is used both
     * for the paint and for the cover size.
     */
    private val strokeWidth = 5.dp().toInt()
    
    /**
     * Reads layoutParams rather than the measured size, so it needs layout params with a fixed
     * height. Example: height 300, stroke 10 px and padding 8 top and bottom give 300 - 20 - 16 =
     * 264.
     */
    val coverHeight: Int
        get() = layoutParams.height - 2 * strokeWidth - paddingTop - paddingBottom
    
    val coverWidth: Int
        get() = layoutParams.width - 2 * strokeWidth - paddingRight - paddingLeft
    
    private val strokePaint = Paint().apply {
        color = ResourcesCompat.getColor(resources,
            R.color.colorPrimary, context.theme)
        
        strokeWidth = this@BookCover.strokeWidth.toFloat()
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    
    
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        
        // Without a drawable there is no intrinsic size to frame, so nothing extra is drawn.
        if (drawable == null) {
            return
        }
        
        if (isSelected) {
            // Offset that centres the intrinsic image: a view 200 wide with a drawable 120 wide
            // gives 40, so the box runs from 40 to 160.
            val halfWidth = (width - drawable.intrinsicWidth) / 2f
            val halfHeight = (height - drawable.intrinsicHeight) / 2f
            
            val endX = halfWidth + drawable.intrinsicWidth
            val endY = halfHeight + drawable.intrinsicHeight
            val drawBox = strokePaint
            
            // Four lines trace the box; the round joins and caps fill in the corners where the
            // lines meet.
            canvas.drawLine(halfWidth, halfHeight, endX, halfHeight, drawBox)
            canvas.drawLine(endX, halfHeight, endX, endY, drawBox)
            canvas.drawLine(endX, endY, halfWidth, endY, drawBox)
            canvas.drawLine(halfWidth, endY, halfWidth, halfHeight, drawBox)
        }
    }
    
}
