/*
 * Wraps an EventLogger, and every alias here ends in one of two logger calls. A screen view
 * becomes a screen_view event whose bundle holds screen_name followed by any extras. Other events
 * go unchanged to logEventObject.
 */
package appsession

import analytics.AnalyticsEvent
import analytics.EventLogger
import android.os.Bundle
import app.storage.BackupFrequencyReader
import androidx.core.os.bundleOf

class AnalyticsTracker(
    @JvmField val tracker: EventLogger,
    val config: BackupFrequencyReader
) {
    /**
     * logger and analytics both return tracker, and settings holds config.
     */
    val logger: EventLogger get() = tracker
    val analytics: EventLogger get() = tracker
    @JvmField val settings: BackupFrequencyReader = config

    companion object {
        /**
         * Sends a screen view event to analytics.
         */
        fun trackScreenView(tracker: AnalyticsTracker, screenName: String) {
            // The companion form takes the tracker explicitly and, like the member version, sends
            // no extras.
            tracker.sendScreenView(Bundle.EMPTY, screenName)
        }
    }

    fun trackScreenView(screenName: String) = sendScreenView(Bundle.EMPTY, screenName)

    fun logScreenView(screenName: String) = trackScreenView(screenName)

    fun track(event: AnalyticsEvent) = logEvent(event)

    fun logEvent(event: AnalyticsEvent) {
        tracker.logEventObject(event)
    }

    /**
     * Logs a screen view event together with the given extras.
     */
    fun sendScreenView(extras: Bundle?, screenName: String) {
        val screenBundle = bundleOf(
            Pair("screen_name", screenName)
        )
        // The extras are added after screen_name, so an extras key named screen_name replaces the
        // given name.
        screenBundle.putAll(extras)
        tracker.logEvent(screenBundle, "screen_view")
    }

}
