/*
 * Scales the presenter's photo to fit inside the presenter's view while keeping its aspect ratio,
 * then hands the result to a single emitter.
 */
package app.ocr

import android.graphics.Bitmap
import android.view.View
import me.solrodor.kippi.view.ocr.OcrPresenter
import io.reactivex.SingleEmitter
import kotlin.math.max

class ScaleBitmapRunnable(view: View, private val presenter: OcrPresenter, private val callback: SingleEmitter<Bitmap>) : Runnable {
    override fun run() {
        val view = presenter.requireView()
        val width = view.width
        val height = view.height

        val widthScale = presenter.photo.width / width.toFloat()
        val heightScale = presenter.photo.height / height.toFloat()

        // The larger ratio wins, so both sides fit: a 2000x1000 photo in a 500x500 view gives
        // ratios 4 and 2, so the result is 500x250.
        val scaleFactor = max(widthScale, heightScale)

        callback.onSuccess(
            Bitmap.createScaledBitmap(
                presenter.photo,
                (presenter.photo.width / scaleFactor).toInt(),
                (presenter.photo.height / scaleFactor).toInt(),
                true
            )
        )
    }
}
