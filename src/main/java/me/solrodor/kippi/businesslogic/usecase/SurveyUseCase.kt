/*
 * Opens a fixed survey form URL. Construction warms up the custom tabs interactor with that URL
 * ahead of time. openSurvey then shows the URL in a Custom Tab when the interactor has a session.
 * Otherwise it falls back to a plain ACTION_VIEW intent, which any app that handles the link can
 * open.
 */
package me.solrodor.kippi.businesslogic.usecase

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.LifecycleObserver
import appsession.AnalyticsTracker
import me.solrodor.kippi.businesslogic.interactor.CustomTabsInteractor

@Suppress("unused")
class SurveyUseCase(private val customTabsInteractor: CustomTabsInteractor,
                    val biLogger: AnalyticsTracker)
  : LifecycleObserver {
  /**
   * This exposes the same tracker as biLogger under a second name.
   */
  val analytics: AnalyticsTracker get() = biLogger

  init {customTabsInteractor.warmUp("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform")}

  fun openSurvey(context: Activity) {
    val customTabsSession = customTabsInteractor.customTabsSession
    // A null session means no Custom Tab can be bound, so the else branch hands the URL to the
    // system instead.
    if (customTabsSession != null) {
      val customTabsIntent = CustomTabsIntent.Builder(customTabsSession).build()
      customTabsIntent.launchUrl(context, Uri.parse("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform"))
    } else {
      val shareIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform"))
      // If no installed app handles the view intent, startActivity throws
      // ActivityNotFoundException.
      context.startActivity(shareIntent)
    }
  }
}
