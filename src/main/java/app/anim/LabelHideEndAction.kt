package app.anim

import android.view.View

/**
 * Ends the hide animation of one label; labels hide in reverse order, so the one at the last
 * index is the last to finish and then runs [onHidden].
 */
class LabelHideEndAction(
    private val label: View,
    private val index: Int,
    private val labels: List<View>,
    private val onHidden: Runnable
) : Runnable {
    override fun run() {
        label.visibility = View.GONE
        if (index == labels.size - 1) {
            onHidden.run()
        }
    }
}
