package app.ocr

import app.zentenor.ViewBounds
import me.solrodor.kippi.view.ocr.OcrPresenter
import vc.g_2
import java.util.Locale

suspend fun resolveLanguage(
    presenter: OcrPresenter,
    text: String,
    emitter: g_2<Triple<String, Locale?, Boolean>>,
    pair: Pair<ArrayList<ViewBounds>, Boolean>
) {
    // Locale is null when no language is detected; only pair.second is used here.
    emitter.b(
        Triple(
            text,
            presenter.cacheStore.detectLanguage(text)?.let(Locale::forLanguageTag),
            pair.second
        )
    )
}
