package me.solrodor.kippi.view.attribution.isbn

import androidx.fragment.app.Fragment
import analytics.EventLogger
import app.di.AppComponent
import appsession.AnalyticsTracker
import me.solrodor.kippi.navigation.Navigator

// Members IsbnFragment and IsbnPresenter call, under the names they use for them.

internal val AppComponent.bookActionsProvider get() = biModelProvider
internal val AppComponent.analyticsTrackerProvider get() = biLoggerInteractorProvider
internal val AppComponent.preferenceStoreProvider get() = kvStoreProvider


internal val AnalyticsTracker.eventLogger: EventLogger get() = tracker
internal fun AnalyticsTracker.trackScreen(screenName: String) = trackScreenView(screenName)

/** Closes the modal that shows [fragment]: its destination is popped off the activity's stack. */
internal fun Navigator.clearNavigationOnDestroy(fragment: Fragment) = release(fragment)
