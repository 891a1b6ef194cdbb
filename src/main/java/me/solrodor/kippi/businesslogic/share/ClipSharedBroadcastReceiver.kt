/*
 * Logs an analytics event when a clipping is shared. ShareIntentFactory builds an IntentSender for
 * a broadcast to this receiver, and that broadcast carries the clip text and the tag count. When
 * the broadcast fires, onReceive reads those extras and the chosen component, adds two share
 * preferences, and logs a ClipSharedEvent through the tracker taken from the app component.
 */
package me.solrodor.kippi.businesslogic.share

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsEvent
import app.zentenor.Clipping
import app.di.AppComponent
import appsession.AnalyticsTracker
import me.solrodor.kippi.MainApplication
import util.ViewFinder

class ClipSharedBroadcastReceiver : BroadcastReceiver() {
  /**
   * The tracker is taken on first use in onReceive, so MainApplication.instance must be set by
   * then (a host may construct manifest receivers before Application.onCreate).
   */
  val biLogger: AnalyticsTracker by lazy {
    (MainApplication.instance.appComponent as AppComponent).biLoggerInteractorProvider.get()
  }

  override fun onReceive(context: Context, intent: Intent) {
    // The system fills in this extra when the IntentSender is attached to a chooser. If it is
    // absent, "undefined" is logged as the package.
    val chosenComponent: ComponentName? = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)

    // Both extras are expected to have been set by createIntentSender. The "tagText" extra carries
    // the tag count as an int.
    val clipText = intent.getStringExtra("clipText")!!
    val tagText = intent.getExtras()!!.getInt("tagText")
    val appConfig = biLogger.config

    val analyticsEvent = AnalyticsEvent.ClipSharedEvent(
            clipText.length,
            ViewFinder.countWords(clipText), tagText,
            if (appConfig.preferences.getString("share_clip_as", null) == "Text") 2 else 1,
            appConfig.preferences.getBoolean("include_clippit_logo_in_shared_clip", true),
            chosenComponent?.packageName ?: "undefined"
    )
    biLogger.tracker.logEvent(analyticsEvent)
  }

  object ShareIntentFactory {
    @JvmStatic
    fun createIntentSender(context: FragmentActivity, clipping: Clipping): IntentSender {
      var flags = 0

      // The broadcast always uses REQUEST_CODE and the same target, so each call updates the one
      // existing PendingIntent. With this flag, the newest clipping's extras replace the older
      // ones.
      flags = flags or PendingIntent.FLAG_UPDATE_CURRENT

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // From Android 12, a PendingIntent must declare its mutability. It is mutable here so that
        // the chooser can add EXTRA_CHOSEN_COMPONENT.
        flags = flags or PendingIntent.FLAG_MUTABLE
      }

      val intent = Intent(context, ClipSharedBroadcastReceiver::class.java)
      intent.putExtra("clipText", clipping.text)
      intent.putExtra("tagText", clipping.tags.size)

      return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags).intentSender
    }
  }

  companion object {
    const val REQUEST_CODE = 0
  }
}
