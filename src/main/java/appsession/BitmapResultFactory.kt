package appsession

import android.graphics.Bitmap
import androidx.activity.result.c_2
import app.dispatch2.CameraCallback
import ocr.emitter.ImageProcessor

class BitmapResultFactory(
    private val processor: ImageProcessor
) {

    fun wrapBitmap(bitmap: Bitmap?): c_2 {
        // A null bitmap gives a result holding an empty list instead of a callback.
        return if (bitmap == null) {
            hd.c_2(ArrayList<Bitmap>())
        } else {
            val callback: CameraCallback =
                CameraCallback(11, bitmap, processor)
            hd.a_2(callback)
        }
    }
}
