/*
 * Runs each camera frame through an ML Kit barcode scanner and reports to the listener the first
 * raw value made of digit groups optionally joined by hyphens. The listener also hears once that
 * the camera is ready.
 */
package app.scan

import android.content.Context
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import scanner.ScanListener
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(context: Context, private val resultListener: ScanListener): ImageAnalysis.Analyzer {
  private var barcodeFound = false
  private val scanner = BarcodeScanning.getClient()
  private var isFirstFrame = true
  override fun analyze(imageProxy: ImageProxy) {
    val mediaImage = imageProxy.image
        ?: return
      // Notify the listener once, on the first frame that carries an image.
      if (isFirstFrame) {
        isFirstFrame = false
        resultListener.onCameraReady()
      }

    val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
    val result = scanner.process(image)
    val successTask = result.addOnSuccessListener { barcodes ->
      for (barcode in barcodes) {
        val rawValue = barcode.rawValue
        if (rawValue != null) {
          // Non-short-circuit `and` still tests the pattern after a hit, but once barcodeFound is
          // set every later match, in this or later frames, is ignored; the whole value must
          // match, so "978-3-16" passes and "ISBN978" does not.
          if (!barcodeFound and codePattern.matches(rawValue)) {
            resultListener.onBarcodeDetected(rawValue)
            barcodeFound = true
          }
        }
      }
    }
    successTask.addOnFailureListener {}
    // Closing on completion releases the frame whether the scan succeeded or failed, so the camera
    // keeps delivering new frames.
    successTask.addOnCompleteListener { imageProxy.close() }
  }
  private val codePattern = Regex("(\\d+-?)+")
}
