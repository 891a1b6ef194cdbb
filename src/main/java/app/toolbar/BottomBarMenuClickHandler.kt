/*
 * Reports a click as handled exactly when the presenter's view says it has an item with the
 * clicked id.
 */
package app.toolbar

import android.view.MenuItem

class BottomBarMenuClickHandler(private val presenter: ToolbarPresenter) : (MenuItem) -> Boolean {
    override fun invoke(it: MenuItem): Boolean {
        return presenter.mviView.hasItem(it.itemId)
    }
}
