package language

import app.ocr.resolveLanguage
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.solrodor.kippi.view.ocr.OcrPresenter
import java.util.Locale

/**
 * Emits the text with its detected language (null when none) and the from-selection flag, by
 * running [resolveLanguage].
 */
class ResolveLanguageEmitter(
    private val presenter: OcrPresenter,
    private val text: String,
    private val pair: Pair<ArrayList<*>, Boolean>
) : SingleOnSubscribe<Triple<String, Locale?, Boolean>> {
    override fun subscribe(emitter: SingleEmitter<Triple<String, Locale?, Boolean>>) {
        CoroutineScope(Dispatchers.Unconfined).launch {
            resolveLanguage(presenter, text, emitter, pair)
        }
    }
}
