package app.fab

import fabmenu.FabActions

/** Ends the hide animation: the actions are hidden. */
class HideEndAction(private val animator: FabActions.Animator) : Runnable {
    override fun run() {
        animator.state = FabActions.HIDDEN
    }
}
