/*
 * Inflates frag_camera without attaching it to the container and wraps its root, which must be a
 * CameraView. cameraView then reads the preview straight from the binding.
 */
package me.solrodor.kippi.view.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import io.fotoapparat.view.CameraView
import me.solrodor.kippi.R
import ui.ViewBindingHolder
import app.ui.binding.CameraBinding as CameraViewBinding

/** Holds layout frag_camera, whose root is the camera preview. */
class CameraBinding(inflater: LayoutInflater, container: ViewGroup?) : ViewBindingHolder<CameraViewBinding>({
    val view = inflater.inflate(R.layout.frag_camera, container, false) as CameraView
    CameraViewBinding(view, view)
}) {
    val cameraView: CameraView
        get() = binding.cameraView
}
