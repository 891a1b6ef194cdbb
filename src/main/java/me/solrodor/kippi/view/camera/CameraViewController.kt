/*
 * Takes photos from the Fotoapparat instance the fragment sets, rotates them, and hands them to
 * the fragment as a Single. In portrait, the bitmap is turned by a stored rotation rounded to a
 * multiple of 90. lastRotation is used for this unless it is -1, in which case deviceRotation is
 * used. In other orientations, the camera's rotationDegrees are applied instead.
 */
package me.solrodor.kippi.view.camera

import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.LifecycleObserver
import app.ui.DeviceOrientation
import app.ui.rotate
import io.fotoapparat.Fotoapparat
import io.fotoapparat.result.adapter.rxjava2.SingleAdapter

class CameraViewController(
    context: Context,
    private val deviceOrientation: DeviceOrientation,
    fragment: CameraFragment
) : LifecycleObserver {
    private val host: CameraHost = fragment
    lateinit var fotoapparat: Fotoapparat
    var lastRotation = 0
    var deviceRotation = 0

    val orientationListener: OrientationListener = OrientationListener(this, context)

    fun takePhoto() {
        val photo = fotoapparat.takePicture().toBitmap().adapt(SingleAdapter.toSingle())
        host.handlePhoto(photo.map {
            var bitmap = it.bitmap
            val rotation = it.rotationDegrees
            if (deviceOrientation.context
                    .resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            ) {
                bitmap = if (lastRotation == -1) {
                    // Round the angle to the nearest multiple of 90
                    val orientation =
                        ((if (deviceRotation % 90 > 45) 1 else 0) + (deviceRotation / 90)) * 90 % 360
                    when (orientation) {
                        0 -> bitmap.rotate(270)
                        90 -> bitmap.rotate(360 - 180)
                        else -> bitmap
                    }
                } else {
                    // For example, lastRotation 350 gives 350 % 90 = 80 > 45, so (1 + 3) * 90 %
                    // 360 = 0 and the bitmap turns by -90. A value of 300 gives 270, and 180 falls
                    // to else.
                    val orientation =
                        ((if (lastRotation % 90 > 45) 1 else 0) + (lastRotation / 90)) * 90 % 360
                    when (orientation) {
                        0 -> bitmap.rotate(-90)
                        90 -> bitmap.rotate(180)
                        270 -> bitmap.rotate(0)
                        else -> bitmap
                    }
                }
            } else {
                bitmap = bitmap.rotate(rotation)
            }
            return@map bitmap
        })
    }
}
