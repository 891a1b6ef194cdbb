/*
 * Runs recognition on the bitmap that the view's getInversedSelection returns, filters it with
 * ResultFilter(10), and then maps the result through a CreateSentencesMapper built for that same
 * view.
 */
package app.ocr

import filter.ResultFilter
import io.reactivex.Observable
import me.solrodor.kippi.view.ocr.OcrPresenter
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView

class RecognizeSelectionMapper(private val presenter: OcrPresenter) : (OcrImageView) -> Observable<Pair<ArrayList<*>, OcrImageView>> {
    override fun invoke(view: OcrImageView): Observable<Pair<ArrayList<*>, OcrImageView>> {
        val recognized = presenter.imageRepository.wrapBitmap(view.getInversedSelection()).map(ResultFilter(10)).toObservable()
        return recognized.map(CreateSentencesMapper(view))
    }
}
