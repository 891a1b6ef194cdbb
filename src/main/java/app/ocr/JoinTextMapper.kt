/*
 * Joins the recognized items with single spaces and passes that text, together with the original
 * pair, to ResolveLanguageEmitter, then exposes its single result as an Observable.
 */
package app.ocr

import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale
import language.ResolveLanguageEmitter
import me.solrodor.kippi.view.ocr.OcrPresenter

/**
 * Combines OCR results into a single string before language detection.
 */
class JoinTextMapper(private val presenter: OcrPresenter) : (Pair<ArrayList<*>, Boolean>) -> Observable<Triple<String, Locale?, Boolean>> {
    override fun invoke(it: Pair<ArrayList<*>, Boolean>): Observable<Triple<String, Locale?, Boolean>> =
        Single.create(ResolveLanguageEmitter(presenter, it.first.joinToString(" "), it)).toObservable()
}
