package app.ocr

import android.widget.ImageView
import filter.ResultFilter
import io.reactivex.Observable
import me.solrodor.kippi.view.ocr.OcrPresenter
import views.bitmapDrawable

/**
 * Runs OCR on the image's bitmap when no text was recognized, otherwise keeps the existing result.
 */
class OcrResultMapper(private val presenter: OcrPresenter) : (Pair<ArrayList<*>, ImageView?>) -> Observable<Pair<ArrayList<*>, Boolean>> {
    /**
     * When first is empty, second must be non-null and hold a bitmap drawable, or this throws.
     */
    override fun invoke(it: Pair<ArrayList<*>, ImageView?>): Observable<Pair<ArrayList<*>, Boolean>> {
        return if (it.first.isEmpty()) {
            // nothing was recognized, so run OCR on the image's bitmap
            presenter.imageRepository.wrapBitmap(it.second!!.bitmapDrawable().bitmap).map(ResultFilter(11)).toObservable()
                .map(InitialOcrStateFactory)
        } else {
            // Existing results are flagged true, the opposite of InitialOcrStateFactory's false.
            Observable.just(it.first to true)
        }
    }
}
