/*
 * Handles the survey prompt answers. Confirming logs a take-survey click and opens the survey from
 * the activity. Cancelling only logs a take-later click.
 */
package app.survey

import analytics.AnalyticsEvent
import android.app.Activity
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.businesslogic.usecase.SurveyUseCase
import prompt.SurveyCallbacks

internal class SurveyNavigation(
    private val useCase: SurveyUseCase,
    activity: MainActivity
) : SurveyCallbacks {

    private val activity: Activity = activity

    override fun onConfirm() {
        // The click is tracked before the survey opens, so it is already logged even if opening
        // the survey throws.
        useCase.apply {
            biLogger.track(AnalyticsEvent.TakeSurveyButtonClickEvent())
            openSurvey(activity)
        }
    }

    override fun onCancel() {
        useCase.biLogger.track(AnalyticsEvent.TakeSurveyLaterButtonClickEvent())
    }
}
