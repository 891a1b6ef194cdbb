package modules

import appsession.AnalyticsTracker
import di.internal.Provider
import me.solrodor.kippi.view.gallery.GalleryPresenter

/** Builds the gallery screen's presenter from the graph's tracker. */
class PresenterModule {
    fun galleryPresenter(analyticsProvider: Provider<AnalyticsTracker>): Provider<GalleryPresenter> =
        Provider { GalleryPresenter(analyticsProvider.get()) }
}
