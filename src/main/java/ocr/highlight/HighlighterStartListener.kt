/*
 * Listener holding a HighlightAnimator; every callback body is empty, so it reacts to no animation
 * event.
 */
package ocr.highlight

import android.animation.Animator

class HighlighterStartListener(
    val highlighter: HighlightAnimator
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
