// Stand-in for io.fotoapparat.Fotoapparat (not served): starts/stops the stand-in device (hardware.CameraDevice), applies the configuration, takes pictures.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.hardware.CameraDevice
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.view.CameraView
import java.util.concurrent.Executors

/**
 * Drives no camera: start applies the configuration's selectors, previews the decoded shot image,
 * and takePicture decodes that image at the chosen resolution on a single background thread.
 */
class Fotoapparat(
    private val context: Context,
    private val view: CameraView,
    private val cameraConfiguration: CameraConfiguration = CameraConfiguration(),
    private val logger: Logger = Logger {}
) {
    private val executor = Executors.newSingleThreadExecutor()
    private var started = false
    var flash: Flash? = null
        private set
    var pictureResolution: Resolution? = null
        private set

    fun start() {
        started = true
        flash = cameraConfiguration.flashMode(CameraDevice.flashModes)
        pictureResolution = cameraConfiguration.pictureResolution(CameraDevice.pictureResolutions())
        logger.log("Camera started: flash=$flash, picture=$pictureResolution")
        view.showPreview(runCatching { CameraDevice.shoot(null) }.getOrNull())
    }

    fun stop() {
        started = false
        view.showPreview(null)
        logger.log("Camera stopped")
    }

    fun takePicture(): PhotoResult {
        check(started) { "Camera is not started" }
        val resolution = pictureResolution
        return PhotoResult(executor.submit<BitmapPhoto> { BitmapPhoto(CameraDevice.shoot(resolution), 0) })
    }
}
