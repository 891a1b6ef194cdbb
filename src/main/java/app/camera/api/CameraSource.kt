/*
 * Extends the source contract so that every implementation also exposes its camera handle.
 */
package app.camera.api

import element.Source
import handle.CameraHandle

interface CameraSource : Source {
    val camera: CameraHandle
}
