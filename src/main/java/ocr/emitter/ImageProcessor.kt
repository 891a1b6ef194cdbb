package ocr.emitter

import android.graphics.Bitmap
import app.dispatch.TextRecognitionCallback
import app.zentenor.ViewBounds
import io.reactivex.Single

/**
 * Owner of the text recognition that BitmapResultFactory runs: a bitmap becomes a Single of its
 * recognized words (TextRecognitionCallback).
 */
class ImageProcessor {
    fun recognize(bitmap: Bitmap): Single<ArrayList<ViewBounds>> = Single.create(TextRecognitionCallback(11, bitmap, this))
}
