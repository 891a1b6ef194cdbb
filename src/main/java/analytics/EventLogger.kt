/*
 * Sends analytics events to Firebase Analytics, routing every entry point through logEvent(Bundle,
 * String), which chooses the thread. Calls made on the main thread are wrapped in a
 * DeferredEventLog and passed to ThreadUtils.runInBackground. Calls from other threads reach
 * sendEvent directly on the calling thread.
 */
package analytics

import android.os.Bundle
import android.os.Looper
import android.util.Log

import app.ui.ThreadUtils

import com.google.firebase.analytics.FirebaseAnalytics

class EventLogger(private val analytics: FirebaseAnalytics) {

    // Events logged from the main thread are handed to a background thread.
    fun logEvent(params: Bundle, name: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadUtils.runInBackground(DeferredEventLog(this, name, params))
        } else {
            sendEvent(params, name)
        }
    }

    fun logEventObject(event: AnalyticsEvent) {
        this.logEvent(event.toBundle(), event.eventName)
    }

    /**
     * track, logEvent and log are aliases that all delegate to logEventObject.
     */
    fun track(event: AnalyticsEvent) = logEventObject(event)

    fun logEvent(event: AnalyticsEvent) = logEventObject(event)

    fun log(event: AnalyticsEvent) = logEventObject(event)

    fun sendEvent(params: Bundle, name: String) {
        Log.v("BiLogger", "Event: $name [${params.toString().replace("Bundle", "Params: ")}]")
        analytics.logEvent(name, params)
    }
}
