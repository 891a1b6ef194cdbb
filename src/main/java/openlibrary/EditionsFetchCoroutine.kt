/*
 * Fetches the editions for a search result's references in one request and returns them sorted, or
 * null on any failure. fetch joins each reference into a list of ISBN-prefixed bibkeys, asks the
 * service for the editions and removes duplicate keys. It then sorts using HasIsbnPredicate and
 * PublishDateResolver as the two keys. PublishDateResolver gets the service so it can pass the
 * service's logger to the fallback date supplier.
 */
package openlibrary

import me.solrodor.kippi.view.attribution.search.model.SearchResult
import dateparsing.FallbackDateSupplier
import app.parsing.NonNullFilter
import app.parsing.PublicationDateParser
import datetime.LocalDate
import me.solrodor.kippi.services.openlibrary.responses.Edition

class EditionsFetchCoroutine(private val bookRefs: SearchResult, private val service: OpenLibraryService) {
    suspend fun fetch(): List<Edition>? {
        return try {
            // Example: refs "978 0" and "123" join to "ISBN:978 0,ISBN:123" and then become
            // "ISBN:9780,ISBN:123", because spaces are stripped after joining.
            val bibkeys = bookRefs
                .refs
                .joinToString(",", transform = IsbnPrefixer)
                .replace(" ", "")
            val response = service.getEditions(bibkeys)
            // associateBy keeps the last edition for each repeated key, so an edition listed under
            // several bibkeys appears only once.
            val editions = response.values.toMutableList().associateBy { it.key }.values

            // Editions with a cover come first (false sorts before true, so the predicate is
            // negated); ties are ordered by earliest publish date.
            editions.sortedWith(
                compareBy(
                    { !HasIsbnPredicate(it) },
                    PublishDateResolver(service)
                )
            )
        } catch (e: Exception) {
            // Any exception ends here, including a failed request or a null date reaching the !!
            // in PublishDateResolver.
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns false when the cover map is missing, empty or has a null first value.
     */
    object HasIsbnPredicate : (Edition) -> Boolean {
        override fun invoke(edition: Edition): Boolean {
            return edition.cover
                ?.values
                ?.firstOrNull() != null
        }
    }

    object IsbnPrefixer : (String) -> String {
        override fun invoke(isbn: String): String {
            return "ISBN:$isbn"
        }
    }

    class PublishDateResolver(private val service: OpenLibraryService) : (Edition) -> LocalDate {
        override fun invoke(edition: Edition): LocalDate {
            val logger = service.logger
            // PublicationDateParser tries these in list order, so an earlier pattern takes
            // precedence when several would match.
            val formats = listOf("MMMM d, yyyy", "MMM d, yyyy", "yyyy-MM-dd", "yyyy-M", "yyyy", "MMMM yyyy", "M/d/yyyy")

            // The first format that yields an accepted date wins; otherwise the fallback supplies one.
            return formats.stream()
                .map(PublicationDateParser(edition))
                .filter(NonNullFilter)
                .findFirst()
                .orElseGet(FallbackDateSupplier(logger, edition))!!
        }
    }
}
