package listeners

import dev.chrisbanes.insetter.InsetterDsl

// Insets of the top-most layer: its content stays above the navigation bar.
internal object TopMostViewCallback : (InsetterDsl) -> Unit {
    override fun invoke(args: InsetterDsl) {
        args.type(navigationBars = true) {
            padding(bottom = true)
        }
    }
}
