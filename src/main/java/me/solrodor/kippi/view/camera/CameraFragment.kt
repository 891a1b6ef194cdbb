/*
 * Runs the camera screen. It builds a Fotoapparat preview on the binding's camera view, hands it
 * to a CameraViewController, and ties the camera and the orientation listener to onStart and
 * onStop. The presenter's takePhoto, the action button and onCaptureRequested all go to the
 * controller, which calls back into handlePhoto with a Single of the rotated bitmap. handlePhoto
 * emits that bitmap through photoSubject, which the presenter reads via photoIntent; clickSubject
 * is exposed to it through clickIntent. onCreateView must run before onStart, since it creates the
 * controller and sets its Fotoapparat.
 */
package me.solrodor.kippi.view.camera

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.AppComponent
import app.encoders.LogTags
import app.factory.MultiTypeHolder
import app.ui.DeviceOrientation
import app.ui.getActivityComponent
import di.internal.DoubleCheck
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.selector.autoFlash
import io.fotoapparat.selector.firstAvailable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import me.solrodor.kippi.utils.AutoClearedValue
import app.base.BaseMviFragment

class CameraFragment : BaseMviFragment<CameraScreen, CameraState, CameraPresenter, CameraBinding>(), CameraScreen, CameraHost {
    /**
     * Carries each captured bitmap to the presenter; in this class it is fed only from
     * handlePhoto.
     */
    val photoSubject: PublishSubject<Bitmap> = PublishSubject.create()
    val clickSubject: PublishSubject<Any> = PublishSubject.create()

    override var binding: CameraBinding by AutoClearedValue<CameraBinding>(null)
    private var cameraController: CameraViewController by AutoClearedValue<CameraViewController>(null)

    override fun createPresenter(): CameraPresenter {
        val activityComponent = getActivityComponent() as AppComponent.ActivityComponentImpl
        val appComponent = activityComponent.appComponent
        return DoubleCheck.of(
            MultiTypeHolder(LogTags(), appComponent.biLoggerInteractorProvider, activityComponent.keyListenerProvider, 11)
        ).get() as CameraPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CameraBinding(inflater, container)
        val context = requireContext()

        cameraController = CameraViewController(context, DeviceOrientation(context), this)
        // Flash uses auto-flash when available. The picture size is the one with the largest width
        // times height, so 4000x3000 (12,000,000 pixels) wins over 4032x2268 (about 9.1 million).
        val fotoapparat = Fotoapparat(
            context = context,
            view = binding.cameraView,
            cameraConfiguration = CameraConfiguration(
                flashMode = firstAvailable(autoFlash()),
                pictureResolution = { maxByOrNull { it.width * it.height } }
            ),
            logger = loggers(logcat())
        )
        // Must be set before onStart starts the camera or takePhoto runs, because the field is
        // lateinit.
        cameraController.fotoapparat = fotoapparat
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Started after the base call, and in onStop stopped before it, so the camera and orientation
        // listener run only inside that span.
        cameraController.fotoapparat.start()
        cameraController.orientationListener.enable()
    }

    override fun onStop() {
        cameraController.fotoapparat.stop()
        cameraController.orientationListener.disable()
        super.onStop()
    }

    /**
     * Camera interface implementation
     */
    override fun handlePhoto(photo: Single<Bitmap>) {
        // subscribeOn moves the controller's capture-and-rotate chain off the main thread, and
        // observeOn emits the result on the main thread, where the presenter navigates. Failures
        // are only printed, so a failed capture emits nothing to photoSubject.
        photo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ photoSubject.onNext(it) }, { it.printStackTrace() }).also {
                // Kept in the delegate's composite disposable so it can be disposed together with
                // the fragment's other subscriptions.
                delegate.compositeDisposable.add(it)
            }
    }

    override fun takePhoto() {
        cameraController.takePhoto()
    }

    /**
     * The request code is ignored; every request takes one photo.
     */
    override fun onCaptureRequested(code: Int) {
        cameraController.takePhoto()
    }

    // The shutter: the activity's FAB, as CameraDefaults shows it.
    override fun onActionClicked(id: Int) = onCaptureRequested(id)

    override fun clickIntent(): PublishSubject<Any> {
        return clickSubject
    }

    override fun photoIntent(): PublishSubject<Bitmap> {
        return photoSubject
    }
}
