/*
 * Pads the bottom of the holder's empty-state layout by the top bar's height, then, on the first
 * run only, shifts and tilts the empty-state arrow so that it points at the middle of the add-clip
 * button. Both views are read from the host activity's binding.
 */
package zentenor

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.getHostActivity

class ArrowAlignRunnable(
    layout: ConstraintLayout,
    private val holder: ZentenorViewHolder,
    private val arrowAnchor: View
) : Runnable {

    override fun run() {
        val mainBinding = arrowAnchor.getHostActivity().binding
        val emptyState: ConstraintLayout = this.holder.emptyState
        val topBar = mainBinding.topBarLayout.topBar
        // The top bar must already be measured, or its height is 0 and no padding is added.
        emptyState.setPadding(
            emptyState.paddingLeft,
            emptyState.paddingTop,
            emptyState.paddingRight,
            topBar.height
        )
        val options = arrowAnchor.getHostActivity().binding
        val holder = this.holder.emptyStateInclude
        // A translationX of 0 means the arrow is not aligned yet, so running this again adds no
        // second offset. With the button at x=900 and width 112 and the arrow at x=500, the shift
        // is 900-500-56=344.
        if ((holder.arrow as ImageView).translationX == 0.0f) {
            (holder.arrow as ImageView).translationX =
                (options.addClipFab.x - (holder.arrow as ImageView).x - (options.addClipFab.width / 2))
            (holder.arrow as ImageView).rotation = -20.0f
        }
    }
}
