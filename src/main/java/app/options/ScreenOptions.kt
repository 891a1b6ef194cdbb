/*
 * Bundles the options for each screen area into one immutable value, with a default for each area.
 */
package app.options

import me.solrodor.kippi.R

data class ScreenOptions(
        val statusBar: StatusBarOptions = StatusBarOptions(),
        val topBar: TopBarOptions = TopBarOptions(),
        val snackbar: SnackbarOptions? = null,
        val extendedFab: ExtendedFabOptions? = null,
        val fab: FabOptions = FabOptions.unset,
        val bottomBar: BottomBarOptions = BottomBarOptions(),
        val navigationBar: NavigationBarOptions = NavigationBarOptions()
) {
    /**
     * The top bar's right buttons must contain R.id.action_done, or the !! throws. Only that
     * button's enabled flag changes, and the other options are copied as they are.
     */
    fun withDoneEnabled(enabled: Boolean): ScreenOptions {
        val doneButtonOptions = topBar.rightButtons.buttons[R.id.action_done]!!.copy(enabled = enabled)
        val topBarWithUpdatedDone = topBar.copy(rightButtons = topBar.rightButtons.addButtons(doneButtonOptions))
        return copy(topBar = topBarWithUpdatedDone)
    }
}
