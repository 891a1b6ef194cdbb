/*
 * When its animator ends, sets the view's stroke width back to initialStrokeWidth, undoing the
 * per-line widths that StrokeStartListener applies.
 */
package ocr.highlight

import android.animation.Animator
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView

class StrokeResetListener(
    val highlighter: HighlightAnimator,
    val view: OcrImageView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        view.strokeWidth = view.initialStrokeWidth.toFloat()
    }
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
