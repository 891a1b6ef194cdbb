/*
 * Runs text recognition on a photo and highlights text on screen. The presenter's image repository
 * wraps the bitmap, RecognitionMapper turns it into literals, and NonEmptyLiteralsFilter drops
 * empty results. For each remaining list, sentences are built, a highlight animation runs over the
 * chosen lines, and one ScreenAction is emitted.
 */
package app.ocr

import android.graphics.Bitmap
import app.actions.ScreenAction
import app.recognition.RecognitionMapper
import app.sentences.SentenceBuilder
import app.text.TextWrapper
import me.solrodor.kippi.view.ocr.OcrPresenter
import io.reactivex.Observable
import ocr.highlight.Line
import store.Reducer
import ocr.highlight.SegmentList

class ProcessBitmapFunction(private val presenter: OcrPresenter) : (Bitmap) -> Observable<Reducer<Any>> {
    override fun invoke(photo: Bitmap): Observable<Reducer<Any>> =
        presenter.imageRepository.wrapBitmap(photo).map(RecognitionMapper(12)).toObservable()
        .filter(NonEmptyLiteralsFilter)
        .flatMap({ literals: ArrayList<*> ->
            val sentences = SentenceBuilder(2, literals).build()
            // Of the sentences that pass SentenceValidator, the one with the largest averageLength
            // is chosen; the value is null when none pass.
            val correctSentence = sentences.filter(SentenceValidator).maxByOrNull { it.averageLength }

            // If reading the binding throws, the error is swallowed and no animation runs, but the
            // action below is still emitted.
            runCatching { presenter.binding }.getOrNull()?.let { view ->
                if (correctSentence != null) {
                    presenter.highlighter.animate(
                        view.ocrImageView,
                        view.binding.finger,
                        SegmentList(ArrayList(correctSentence.lines.map { Line(it) })))
                } else {
                    // no sentence passed the check: highlight the longest segment of the longest sentence
                    val longestSentence = SentenceBuilder(2, literals).build().maxByOrNull { it.maxLength }!!
                    val segmentLines = TextWrapper(longestSentence.longestLine!!).lines
                    presenter.highlighter.animate(
                        view.ocrImageView,
                        view.binding.finger,
                        SegmentList(ArrayList(segmentLines.map { Line(it) })))
                }
            }
            Observable.just<Reducer<Any>>(ScreenAction(3))
        })
}
