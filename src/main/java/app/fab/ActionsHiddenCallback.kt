package app.fab

import android.view.View
import fabmenu.FabActions

/**
 * Runs once the last label has faded out: the mini buttons and labels are removed, so the next
 * expansion builds them anew from the current actions, with the current listener.
 */
class ActionsHiddenCallback(
    private val fabActions: FabActions,
    private val listener: View.OnClickListener
) : Runnable {
    override fun run() {
        fabActions.removeViews()
        fabActions.fab?.setOnClickListener(listener)
    }
}
