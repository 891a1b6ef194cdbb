package searchinjection

import appsession.BookActions
import di.internal.Provider
import openlibrary.OpenLibraryService
import search.SearchApiHolder
import search.SearchUseCase

/** The search screen's parts: [kind] 1 the search use case over OpenLibrary, 0 the holder of the book actions. */
class SearchProviderFactory(val module: Any?, private val provider: Provider<*>, val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        1 -> SearchUseCase(provider.get() as OpenLibraryService)
        else -> SearchApiHolder(provider.get() as BookActions)
    }
}
