/*
 * Finds the TopBar in the fragment's container and expands it; this throws if the container has no
 * view with R.id.topBar.
 */
package app.toolbar

import android.view.View

import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.TopBar

class TopBarExpandRunnable(view: View, private val presenter: ToolbarPresenter) : Runnable {
    override fun run() {
        presenter.mviView.container.findViewById<TopBar>(R.id.topBar)!!
                .setExpanded(true)
    }
}
