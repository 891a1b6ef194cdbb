package me.solrodor.kippi.view.attribution.isbn

import analytics.EventLogger
import app.di.AppComponent
import appsession.AnalyticsTracker

// Members IsbnFragment and IsbnPresenter call, under the names they use for them.

internal val AppComponent.bookActionsProvider get() = biModelProvider
internal val AppComponent.analyticsTrackerProvider get() = biLoggerInteractorProvider
internal val AppComponent.preferenceStoreProvider get() = kvStoreProvider

internal val AnalyticsTracker.eventLogger: EventLogger get() = tracker
