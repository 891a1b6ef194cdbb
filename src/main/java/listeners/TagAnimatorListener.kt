package listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import me.solrodor.kippi.widgets.TagView

/**
 * Ends a check animation exactly on its target; a cancelled one (replaced by a reverse animation)
 * leaves progress where it was.
 */
class TagAnimatorListener(private val tagView: TagView, private val target: Float) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) {
            tagView.progress = target
        }
    }
}
