package me.solrodor.kippi.view.camera

import android.graphics.Bitmap
import app.base.BaseFragment
import io.reactivex.subjects.PublishSubject

/** The camera screen as its presenter sees it: photos taken, shutter clicks, and taking a photo. */
interface CameraScreen : BaseFragment<CameraScreen, CameraState, CameraBinding> {
    fun photoIntent(): PublishSubject<Bitmap>

    fun clickIntent(): PublishSubject<Any>

    fun takePhoto()
}
