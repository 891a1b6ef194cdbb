/*
 * Pairs the bitmap currently shown in the OCR fragment's image view with the unchanged height
 * difference, in the shape CropBitmapToHeight takes.
 */
package app.ocr

import android.graphics.Bitmap
import me.solrodor.kippi.view.ocr.OcrPresenter
import views.bitmapDrawable

class BitmapPairMapper(private val presenter: OcrPresenter) : (Int) -> Pair<Bitmap, Int> {
    override fun invoke(heightDiff: Int): Pair<Bitmap, Int> {
        val p = (presenter.fragmentView as OcrFragmentView).ocrImageView.bitmapDrawable().bitmap to (heightDiff)
        return p
    }

}
