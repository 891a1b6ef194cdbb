/*
 * Turns an optional bitmap into a Single of ViewBounds lists. A null bitmap yields an empty list
 * at once; otherwise a TextRecognitionCallback with the processor runs on each subscription.
 */
package appsession

import android.graphics.Bitmap
import app.zentenor.ViewBounds
import io.reactivex.Single
import app.dispatch.TextRecognitionCallback
import ocr.emitter.ImageProcessor

class BitmapResultFactory(
    private val processor: ImageProcessor
) {

    fun wrapBitmap(bitmap: Bitmap?): Single<ArrayList<ViewBounds>> {
        return if (bitmap == null) {
            Single.just(ArrayList<ViewBounds>())
        } else {
            val callback: TextRecognitionCallback =
                TextRecognitionCallback(11, bitmap, processor)
            Single.create(callback)
        }
    }
}
