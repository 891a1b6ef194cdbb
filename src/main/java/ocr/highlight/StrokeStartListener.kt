/*
 * When a line's stroke animator starts, sets the image's stroke width to that line's height, the
 * tallest word's bounds.
 */
package ocr.highlight

import android.animation.Animator

class StrokeStartListener(
    val targets: ImageHolder,
    val segment: Line
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        targets.image.strokeWidth = segment.height.toFloat()
    }
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
