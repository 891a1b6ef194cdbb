package app.ocr

import adapters.FunctionAdapter
import filter.ResultFilter
import gd.o_2
import hd.f_2
import me.solrodor.kippi.view.ocr.OcrPresenter
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView

class RecognizeSelectionMapper(private val presenter: OcrPresenter) : (OcrImageView) -> Any {
    override fun invoke(view: OcrImageView): Any {
        // Recognition input is the bitmap wrapped from view.inversedSelection, filtered with
        // ResultFilter(10).
        val recognized = f_2(presenter.imageRepository.wrapBitmap(view.inversedSelection), ResultFilter(10)).p()
        // Each result is mapped through CreateSentencesMapper bound to this same view.
        return o_2(recognized, FunctionAdapter(29, CreateSentencesMapper(view)))
    }
}
