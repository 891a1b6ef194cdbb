package app.ocr

import app.zentenor.ViewBounds
import hd.a_2
import language.ResolveLanguageEmitter
import me.solrodor.kippi.view.ocr.OcrPresenter

/**
 * Combines OCR results into a single string before language detection.
 */
class JoinTextMapper(private val presenter: OcrPresenter) : (Pair<ArrayList<ViewBounds>, Boolean>) -> Any {
    /**
     * Elements are joined by single spaces using their toString; an empty list gives "".
     */
    override fun invoke(it: Pair<ArrayList<ViewBounds>, Boolean>) =
        a_2(ResolveLanguageEmitter(presenter, it.first.joinToString(" "), it)).p()
}
