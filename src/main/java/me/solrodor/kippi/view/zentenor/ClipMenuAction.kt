/*
 * Handles a HideSearch action on the main thread: it logs a camera-button click event, then
 * navigates from the zentenor screen to the camera screen.
 */
package me.solrodor.kippi.view.zentenor

import me.solrodor.kippi.navigation.Navigator
import android.os.Bundle
import me.solrodor.kippi.R
import app.ui.ThreadUtils

class ClipMenuAction(
    private val presenter: ZentenorPresenter,
) : (ZentenorAction.HideSearch) -> Unit {

    override fun invoke(action: ZentenorAction.HideSearch) {
        ThreadUtils.runOnMainThread {
            presenter.analytics.tracker.logEvent(Bundle.EMPTY, "add_new_clip_from_camera_button_click")
            Navigator.navigateTo(presenter.requireNavigator(), R.id.action_zentenorFragment_to_cameraFragment)
        }
    }
}
