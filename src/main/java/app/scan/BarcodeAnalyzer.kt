package app.scan

import android.content.Context
import androidx.camera.core.e
import app.backup3.ResultListener
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import p7.m_2
import sd.t_2
import tg.d_2
import y.r0_2

class BarcodeAnalyzer(context: Context, private val resultListener: ResultListener): e.a_2 {
  /**
   * Once set, no later barcode is reported, so the listener gets at most one.
   */
  private var barcodeFound = false
  private val scanner = BarcodeScanning.getClient()
  private var isFirstFrame = true
  override fun a(imageProxy: r0_2) {
    val mediaImage = imageProxy.e0()
        ?: return
      // Notify the listener once, on the first frame that carries an image.
      if (isFirstFrame) {
        isFirstFrame = false
        resultListener.onFirstFrame()
      }

    val image = InputImage.fromMediaImage(mediaImage, imageProxy.w.d())
    val result = scanner.process(image)
    val successTask = result.f { barcodes ->
      for (barcode in t_2.v2(t_2.y2(barcodes))) {
        val rawValue = barcode.rawValue
        if (rawValue != null) {
          // `and` does not short-circuit, so the pattern still runs after a barcode was found.
          if (!barcodeFound and codePattern.a(rawValue)) {
            resultListener.onBarcodeFound(rawValue)
            barcodeFound = true
          }
        }
      }
    }
    successTask.c(m_2.a) {}
    successTask.b { imageProxy.close() }
  }
  /**
   * Matches runs of digits, each optionally followed by a hyphen, for example "978-3-16".
   */
  private val codePattern = d_2("(\\d+-?)+")
}
