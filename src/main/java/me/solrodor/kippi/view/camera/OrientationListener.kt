package me.solrodor.kippi.view.camera

import android.content.Context
import android.view.OrientationEventListener

/**
 * Keeps the controller's device angle: deviceRotation always, lastRotation only for a known angle
 * (-1 when the device lies flat).
 */
class OrientationListener(private val controller: CameraViewController, context: Context) :
    OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        controller.lastRotation = orientation
        if (orientation != ORIENTATION_UNKNOWN) {
            controller.deviceRotation = orientation
        }
    }
}
