package me.solrodor.kippi.widgets.isbn

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.ImageAnalysis
import scanner.AnalyzerListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class IsbnCameraLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var isPaused = false
    var isScanning = false
    
    
    //camera
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val imageAnalysis = ImageAnalysis.Builder().build()
    /**
     * Must be assigned before use, or access throws UninitializedPropertyAccessException.
     */
    lateinit var analyzerListener: AnalyzerListener
    
    companion object {
        const val DEFAULT_VALUE = 0;
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window stops the analysis executor from taking new tasks; tasks already
        // queued still run.
        executor.shutdown()
    }
    
}
