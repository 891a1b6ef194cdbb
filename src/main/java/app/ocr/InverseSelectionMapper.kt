/*
 * Wraps the view's inversed selection through the presenter's image repository and returns it as
 * an observable.
 */
package app.ocr

import me.solrodor.kippi.view.ocr.OcrPresenter
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView

class InverseSelectionMapper(private val presenter: OcrPresenter) : (OcrImageView) -> Any {
    override fun invoke(it: OcrImageView) = presenter.imageRepository.wrapBitmap(it.getInversedSelection()).toObservable()
}
