/*
 * Declares a factory that turns a camera spec into a registry entry.
 */
package app.camera.api

import holder.CameraRegistry
import spec.CameraSpec

interface CameraFactory {
    fun createCamera(spec: CameraSpec): CameraRegistry.Entry
}
