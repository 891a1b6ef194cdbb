package app.camera.config

import android.graphics.ImageFormat
import device.CameraConfigurator
import device.CameraRequest
import kotlinx.coroutines.CoroutineScope
import parameter.PreviewSize
import preview.PreviewFrameCallback

/**
 * Reads and applies a new camera configuration to the camera session.
 */
suspend fun CoroutineScope.updateCameraConfiguration(
    configurator: CameraConfigurator,
    request: CameraRequest
) {
    // Read configuration
    val configuration = configurator.readConfiguration(request)

    // Read requested frame callback component from current state.
    val frameCallback = configurator.cameraState.frameCallback

    // Apply new configuration to the request
    request.applyConfiguration(configuration)

    // Reset camera control
    request.cameraControl.reset()

    // Set new frame callback
    request.previewStream.apply stream@{
        // Clearing first means no earlier callback stays registered, whether or not a new one is
        // set.
        synchronized(callbacks) {
            callbacks.clear()
        }

        // A null callback turns off buffered preview delivery altogether.
        if (frameCallback == null) {
            camera.setPreviewCallbackWithBuffer(null)
        } else {
            synchronized(callbacks) {
                callbacks.add(frameCallback)
            }

            camera.apply {
                val params = parameters

                // The buffer size below assumes NV21, so any other format throws before anything
                // is allocated.
                if (params.previewFormat != ImageFormat.NV21) {
                    throw UnsupportedOperationException("Only NV21 preview format is supported")
                }

                val previewSize = params.previewSize.run { PreviewSize(width, height) }

                // Set preview size
                this@stream.previewSize = previewSize

                // Allocate buffer
                val bytesPerBuffer =
                    ImageFormat.getBitsPerPixel(ImageFormat.NV21) * (previewSize.width * previewSize.height) / 8

                // Only one buffer is queued. NV21 is 12 bits per pixel, so 640x480 needs
                // 640*480*12/8 = 460800 bytes.
                addCallbackBuffer(ByteArray(bytesPerBuffer))

                // Add frame callback
                setPreviewCallbackWithBuffer(PreviewFrameCallback(this@stream))
            }
        }
    }
}
