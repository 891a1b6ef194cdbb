/*
 * Asks the presenter's language detector about the text and emits the text, a Locale parsed from
 * the returned tag (or null when there is none), and the pair's flag.
 */
package app.ocr

import me.solrodor.kippi.view.ocr.OcrPresenter
import io.reactivex.SingleEmitter
import java.util.Locale

suspend fun resolveLanguage(
    presenter: OcrPresenter,
    text: String,
    emitter: SingleEmitter<Triple<String, Locale?, Boolean>>,
    pair: Pair<ArrayList<*>, Boolean>
) {
    emitter.onSuccess(
        Triple(
            text,
            presenter.languageDetector.detectLanguage(text)?.let(Locale::forLanguageTag),
            pair.second
        )
    )
}
