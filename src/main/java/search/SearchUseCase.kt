package search

import me.solrodor.kippi.view.attribution.search.model.SearchResult
import openlibrary.OpenLibraryService

class SearchUseCase(
    val repository: OpenLibraryService
) {
    /**
     * Maps each returned doc to a SearchResult field by field.
     */
    suspend fun search(query: String): List<SearchResult> {
        val response = repository.searchBooks(title = query)
        // A null body or null docs list gives an empty result instead of an exception.
        val results = response.body()?.docs?.map { book ->
                SearchResult(
                    key = book.key,
                    title = book.title,
                    coverId = book.coverI,
                    isbn = book.isbn,
                    editionCount = book.editionCount,
                    publishYear = book.firstPublishYear,
                    authors = book.authors,
                    authorKeys = book.authorKey,
                    internetArchiveId = book.ia?.firstOrNull(),
                )
            } ?: return emptyList()
        // Only results that have an Internet Archive id are kept
        return results.filter { it.internetArchiveId != null }
    }
}
