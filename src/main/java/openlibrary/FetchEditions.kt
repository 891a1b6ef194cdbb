package openlibrary

import me.solrodor.kippi.services.openlibrary.responses.Edition
import me.solrodor.kippi.view.attribution.search.model.SearchResult

/** The editions of a found book, in EditionsFetchCoroutine's order; null when the fetch fails. */
suspend fun OpenLibraryService.fetchEditions(result: SearchResult): List<Edition>? = EditionsFetchCoroutine(result, this).fetch()
