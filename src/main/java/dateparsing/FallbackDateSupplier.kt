package dateparsing

import analytics.AnalyticsEvent
import appsession.AnalyticsTracker
import me.solrodor.kippi.services.openlibrary.responses.Edition
import org.threeten.bp.LocalDate
import java.util.function.Supplier

/**
 * Used when no format parses the edition's publish date: the failure is logged and the edition
 * sorts after every dated one.
 */
class FallbackDateSupplier(private val logger: AnalyticsTracker, private val edition: Edition) : Supplier<LocalDate> {
    override fun get(): LocalDate {
        logger.logEvent(AnalyticsEvent.EditionParsingFailedEvent(edition.title, edition.publishDate))
        return LocalDate.MAX
    }
}
