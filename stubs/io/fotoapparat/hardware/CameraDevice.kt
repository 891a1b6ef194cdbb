// Stand-in for Fotoapparat's camera device (io.fotoapparat.hardware, not served): its "shot" is the image file named by the system property kippi.camera.shot.
package io.fotoapparat.hardware

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.Resolution

object CameraDevice {
    const val SHOT_PROPERTY = "kippi.camera.shot"

    private fun shotPath(): String =
        System.getProperty(SHOT_PROPERTY) ?: throw IllegalStateException("No camera shot: set $SHOT_PROPERTY")

    val flashModes: List<Flash> = listOf(Flash.Off, Flash.Auto, Flash.Torch)

    /** The shot's full size and its half size. */
    fun pictureResolutions(): List<Resolution> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(shotPath(), options)
        if (options.outWidth <= 0) return emptyList()
        return listOf(
            Resolution(options.outWidth, options.outHeight),
            Resolution(options.outWidth / 2, options.outHeight / 2)
        )
    }

    /** Decodes the shot at [resolution] (its full size when null). */
    fun shoot(resolution: Resolution?): Bitmap {
        val full = BitmapFactory.decodeFile(shotPath())
            ?: throw IllegalStateException("Can't decode camera shot ${shotPath()}")
        if (resolution == null || (resolution.width == full.width && resolution.height == full.height)) return full
        return Bitmap.createScaledBitmap(full, resolution.width, resolution.height, true)
    }
}
