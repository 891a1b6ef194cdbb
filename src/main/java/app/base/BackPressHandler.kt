package app.base

import androidx.activity.OnBackPressedCallback

/**
 * Lets the fragment handle a back press first; otherwise disables itself and
 * passes the back press on to the host activity.
 */
class BackPressHandler(
    private val toolbarBinder: ToolbarBinder<*, *, *>,
    private val fragmentRef: BaseFragment<*, *, *>
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (!toolbarBinder.fragment.handleBackPress()) {
            // Disabling first keeps this callback from catching the forwarded press again and
            // looping.
            isEnabled = false
            fragmentRef.hostActivity?.onBackPressed()
        }
    }
}
