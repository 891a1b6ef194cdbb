package me.solrodor.kippi.view.camera

import android.graphics.Bitmap
import io.reactivex.Single

/** What the camera controller reports to: a photo being taken, and capture requests. */
interface CameraHost {
    fun handlePhoto(photo: Single<Bitmap>)

    fun onCaptureRequested(code: Int)
}
