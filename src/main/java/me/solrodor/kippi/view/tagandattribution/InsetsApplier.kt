package me.solrodor.kippi.view.tagandattribution

import dev.chrisbanes.insetter.InsetterDsl

// Pads the bottom of the view by the navigation bar inset
internal object InsetsApplier : (InsetterDsl) -> Unit {
    /**
     * Only bottom padding follows the inset; other edges keep their layout values.
     */
    override fun invoke(args: InsetterDsl) {
        args.type(navigationBars = true) {
            padding(bottom = true)
        }
    }
}
