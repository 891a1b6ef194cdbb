/*
 * Once the snackbar is shown, passes the state's snackbar id to the view's setVisibilityState and
 * clears the presenter's snackbar reference. This throws if the state holds no snackbar.
 */
package app.toolbar

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import app.options.ScreenOptions

class SnackbarCallback(
        private val presenter: ToolbarPresenter,
        private val state: ScreenOptions
) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onShown(transientBottomBar: Snackbar?) {
        presenter.mviView.setVisibilityState(state.snackbar!!.id)
        presenter.snackbar = null
    }
}
