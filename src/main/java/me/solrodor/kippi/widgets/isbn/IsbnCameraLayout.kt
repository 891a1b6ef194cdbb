/*
 * A frame layout that binds the back camera's preview and one image analysis use case to its
 * view-tree lifecycle owner. It owns a single-thread executor that is shut down when the view is
 * detached from the window.
 */
package me.solrodor.kippi.widgets.isbn

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.findViewTreeLifecycleOwner
import me.solrodor.kippi.R
import scanner.ScanListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class IsbnCameraLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var cameraStarted = false
    var analyzing = false
    
    
    //camera
    var analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Created once with default settings and bound by bindCamera next to the preview.
     */
    val imageAnalysis = ImageAnalysis.Builder().build()
    lateinit var analyzerListener: ScanListener
    
    companion object {
        const val DEFAULT_VALUE = 0;
    }

    /**
     * Binds the preview (into the previewView child) and the analysis to the back camera, for as
     * long as the view's lifecycle owner lives.
     */
    fun bindCamera(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        // The !! throws unless the layout has a PreviewView child with id previewView.
        preview.setSurfaceProvider(findViewById<PreviewView>(R.id.previewView)!!.surfaceProvider)
        // The view must be attached inside a hierarchy that has a lifecycle owner, or the !!
        // throws; the binding lasts as long as that owner's lifecycle.
        cameraProvider.bindToLifecycle(
            findViewTreeLifecycleOwner()!!,
            CameraSelector.DEFAULT_BACK_CAMERA,
            preview,
            imageAnalysis
        )
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After shutdown the executor accepts no new tasks, so a reattached view can't use it
        // unless analysisExecutor is replaced.
        analysisExecutor.shutdown()
    }
    
}
