package app.ocr

import android.widget.ImageView
import filter.ResultFilter
import gd.o_2
import hd.f_2
import me.solrodor.kippi.view.ocr.OcrPresenter
import vc.b_2
import views.bitmapDrawable

/**
 * Runs OCR on the image's bitmap when no text was recognized, otherwise keeps the existing result.
 */
class OcrResultMapper(private val presenter: OcrPresenter) : (Pair<ArrayList<*>, ImageView?>) -> Any {
    /**
     * When first is empty, second must be non-null and hold a bitmap drawable, or this throws.
     */
    override fun invoke(it: Pair<ArrayList<*>, ImageView?>): Any {
        return if (it.first.isEmpty()) {
            // nothing was recognized, so run OCR on the image's bitmap
            o_2(
                f_2(presenter.imageRepository.wrapBitmap(it.second!!.bitmapDrawable().bitmap), ResultFilter(11)).p(),
                OcrFunctionAdapter(0, InitialOcrStateFactory)
            )
        } else {
            // Existing results are flagged true, the opposite of InitialOcrStateFactory's false.
            b_2.i(it.first to true)
        }
    }
}
