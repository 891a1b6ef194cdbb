/*
 * Sets the root view's bottom padding to the bottom bar's height, but only when the bar exists, is
 * visible and is not drawn behind. In every other case the padding is left as it was, not reset.
 */
package app.toolbar

import androidx.core.view.updatePadding

import app.options.ScreenOptions

class ToolbarBottomPaddingAction(
        private val presenter: ToolbarPresenter,
        private val state: ScreenOptions
) : () -> Unit {
    override fun invoke() {
        val bottomBar = presenter.bottomBar
        if (bottomBar != null && !state.bottomBar.drawBehind && state.bottomBar.visible) {
            // Keep the content clear of the bottom bar
            presenter.mviView.root().updatePadding(
                    bottom = bottomBar.height
            )
        }
    }
}
