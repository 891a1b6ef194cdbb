/*
 * Logs the save-button analytics event with clipId's length and word count, the current tag count,
 * the share source label and the detected language.
 */
package app.ui.edit

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.AddNewClipSaveButtonClickEvent.ShareSource
import app.extensions.wordCount
import me.solrodor.kippi.view.edit.EditZentenorPresenter

suspend fun logSaveButtonClickCoroutine(
    presenter: EditZentenorPresenter,
    clipId: String,
    source: ShareSource
) {
    val analytics = presenter.analytics
    // A null detection result is logged as the string "null", so the event always carries a value.
    val intentResult = presenter.languageDetector.detectLanguage(clipId) ?: "null"
    val tagCount = presenter.currentState.tags.size
    analytics.logEvent(
        AnalyticsEvent.AddNewClipSaveButtonClickEvent(
            clipId.length,
            clipId.wordCount(),
            tagCount,
            source.label,
            intentResult
        )
    )
}
