/*
 * Takes the text, the detected locale and the selection flag, logs the text length and the flag as
 * an analytics event, and then navigates to the add-clip destination with a bundle built from them
 * and from presenter state.
 */
package app.ocr

import analytics.AnalyticsEvent
import androidx.core.os.bundleOf
import app.cache.CachedObject
import me.solrodor.kippi.R
import me.solrodor.kippi.view.ocr.OcrPresenter
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView
import java.util.Locale

/**
 * Logs the click and navigates from OCR results to the Add Clip screen, including preview image data.
 */
class NextButtonNavigator(private val presenter: OcrPresenter) : (Triple<String, Locale?, Boolean>) -> Unit {
    override fun invoke(it: Triple<String, Locale?, Boolean>) {
        presenter.analytics.tracker.logEvent(
            bundleOf("character_count" to it.first.length, "is_from_selection" to it.third),
            "ocr_next_button_click"
        )
        // This throws if the current state has no selection image state, if the ocrImageView is
        // missing, or if the screen params hold no source of the ShareSource type.
        presenter.navigator.navigate(
            R.id.action_ocrFragment_to_addClipFragment,
            bundleOf(
                "ocrText" to it.first,
                "locale" to it.second,
                "ocrState" to CachedObject(presenter.currentState.selectionImageState!!),
                "previewImage" to presenter.requireView().findViewById<OcrImageView>(R.id.ocrImageView)!!.previewImage,
                "source" to presenter.requireScreenParams()["source"] as AnalyticsEvent.AddNewClipSaveButtonClickEvent.ShareSource
            )
        )
    }
}
