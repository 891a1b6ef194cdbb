/*
 * Works out how much of the root view's height is left for the image and keeps only that many top
 * rows of the bitmap, reading view sizes and dimension resources through the presenter on each
 * call.
 */
package app.ocr

import android.graphics.Bitmap
import me.solrodor.kippi.R
import me.solrodor.kippi.view.ocr.OcrPresenter
import views.actualDrawnHeight

/**
 * Crops the displayed bitmap so that subsequent processing only considers the visible area.
 */
class CropBitmapToHeight(private val presenter: OcrPresenter) : (Pair<Bitmap, Int>) -> Bitmap {
    override fun invoke(p: Pair<Bitmap, Int>): Bitmap {
        val runningBitmap = p.first
        val heightDiff = p.second
        val ocrFragmentView = presenter.fragmentView as OcrFragmentView
        val ocrImageHeight = ocrFragmentView.ocrImageView.actualDrawnHeight
        val rootView = presenter.requireView()
        val parentViewHeight = rootView.height
        val fingerHeight = rootView.resources.getDimensionPixelSize(R.dimen.fingerHeight)
        val topBarHeight = rootView.resources.getDimensionPixelSize(R.dimen.topBarHeight)
        // This is half of the vertical gap between the image view and the drawn image, which is
        // the space on one side of the picture.
        val imageMargin = (ocrFragmentView.ocrImageView.height - ocrImageHeight) / 2
        val result: Float = (
                parentViewHeight
                        - rootView.paddingTop
                        - imageMargin
                        - heightDiff
                        - fingerHeight
                        - topBarHeight
                ).coerceAtLeast(0f)
        // For example, a 1000-pixel-tall bitmap with a result of 700 yields its top 700 rows,
        // while a result of 0 or of at least 1000 returns the bitmap itself uncropped.
        return if (result >= runningBitmap.height || result <= 0f) runningBitmap else Bitmap.createBitmap(
            runningBitmap,
            0,
            0,
            runningBitmap.width,
            result.toInt()
        )
    }
}
