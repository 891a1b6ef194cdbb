package app.toolbar

import androidx.appcompat.widget.ActionMenuView

import app.util.Dimens
import kotlin.math.roundToInt

class ToolbarEndPaddingRunnable(view: ActionMenuView, private val presenter: ToolbarPresenter) : Runnable {
    override fun run() {
        // The 16dp end padding applies only when a first item has no icon; other sides are kept.
        if (presenter.toolbar.menu.size() > 0 && !presenter.toolbar.firstItemHasIcon()) {
            presenter.toolbar.setPaddingRelative(presenter.toolbar.paddingStart, presenter.toolbar.paddingTop, Dimens.round(Dimens.dp(16)), presenter.toolbar.paddingBottom)
        }
    }
}
