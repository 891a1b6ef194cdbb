package app.fab

import fabmenu.FabActions

/** Ends the show animation: the actions are shown. */
class ShowEndAction(private val animator: FabActions.Animator) : Runnable {
    override fun run() {
        animator.state = FabActions.SHOWN
    }
}
