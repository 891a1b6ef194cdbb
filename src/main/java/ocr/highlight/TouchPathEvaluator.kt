/*
 * Builds the synthetic MotionEvent for each frame of one line's highlight stroke. It ignores the
 * start and end events it is given. Instead it moves linearly from the first word's left edge to
 * the last word's right edge, scaled by the image's width scale and shifted by the same centring
 * offset that HighlightAnimator uses.
 */
package ocr.highlight

import android.animation.TypeEvaluator
import android.view.MotionEvent
import android.widget.ImageView
import app.ui.TouchPoint
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView
import scaling.getScaleHeight
import scaling.getScaleWidth
import scaling.oDrawable

class TouchPathEvaluator(
    view: OcrImageView,
    segment: Line
): TypeEvaluator<MotionEvent> {
    val view: ImageView = view
    val segment: Line = segment
    var first: Boolean = true

    override fun evaluate(fraction: Float, startValue: MotionEvent, endValue: MotionEvent): MotionEvent {
        var f = fraction
        // The first evaluation is treated as fraction 0 whatever the animator passes, so every
        // stroke starts at its beginning.
        if (first) {
            f = 0f
        }
        first = false
        val scaleW = view.getScaleWidth()
        val startOffsetY: Float
        val startOffsetX: Float
        if (scaleW < 1f) {
            startOffsetY = 0f
            startOffsetX = (view.width - (scaleW * (view.oDrawable.intrinsicWidth))) / 2
        } else {
            startOffsetX = 0f
            startOffsetY = (view.height - view.getScaleHeight()) / 2
        }
        val x = when (f) {
            0f -> TouchPoint(0)
            1f -> TouchPoint(1)
            else -> TouchPoint(2)
        }
        x.x = scaleW * (f * (segment.words.last().right - segment.words.first().left) + segment.words.first().left) + startOffsetX
        // The vertical offset is added after scaling
        val y =
            scaleW * (f * (segment.words.last().centerY - segment.words.first().centerY) + segment.words.first().centerY) + startOffsetY
        return MotionEvent.obtain(
            x.downTime, x.eventTime, x.action, x.x, y, 0
        )
    }

}
