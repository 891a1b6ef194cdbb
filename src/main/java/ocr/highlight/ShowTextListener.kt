/*
 * Makes the target text view visible as soon as its animator starts; the other callbacks do
 * nothing.
 */
package ocr.highlight

import android.animation.Animator
import android.view.View

class ShowTextListener(
    val owner: AnimationTargets
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        owner.text.visibility = View.VISIBLE
    }
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
