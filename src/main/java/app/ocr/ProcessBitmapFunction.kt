package app.ocr

import android.graphics.Bitmap
import app.actions.ScreenAction
import app.recognition.RecognitionMapper
import app.sentences.SentenceBuilder
import app.text.TextWrapper
import me.solrodor.kippi.view.ocr.OcrPresenter
import ocr.highlight.Segment
import ocr.highlight.SegmentList

class ProcessBitmapFunction(private val presenter: OcrPresenter) : (Bitmap) -> Any {
    override fun invoke(photo: Bitmap) = gd.i_2(
        hd.f_2(presenter.recognizer.recognize(photo), RecognitionMapper(12)).p(),
        FilterAdapter(2, NonEmptyLiteralsFilter)
    )
        .o(PreferenceCallbackAdapter
        <ArrayList<*>>(1, { literals ->
            val sentences = SentenceBuilder(2, literals).build()
            // Highest-scoring sentence among those that pass SentenceValidator; null when none
            // pass.
            val correctSentence = sentences.filter(SentenceValidator).maxByOrNull { it.score }

            (presenter.view?.viewHolder as OcrFragmentView?)?.let { view ->
                if (correctSentence != null) {
                    // With no view attached, highlighting is skipped, but the ScreenAction below
                    // is still dispatched.
                    presenter.highlighter.animate(
                        view.ocrImageView,
                        view.binding.finger,
                        SegmentList(correctSentence.lines.map { Segment(it) }))
                } else {
                    // no sentence passed the check: highlight the longest segment of the longest sentence
                    val longestSentence = SentenceBuilder(2, literals).build().maxByOrNull { it.length }!!
                    // Literals that build no sentence at all make the !! above throw
                    // NullPointerException.
                    val segmentLines = TextWrapper(longestSentence.longestSegment).lines
                    presenter.highlighter.animate(
                        view.ocrImageView,
                        view.binding.finger,
                        SegmentList(segmentLines.map { Segment(it) }))
                }
            }
            vc.b_2.i(ScreenAction(3))
        }))
}
