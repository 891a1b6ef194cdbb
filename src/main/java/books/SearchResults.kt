package books

/** One book found by the search, as SearchUseCase builds it. */
typealias BookSearchResult = me.solrodor.kippi.view.attribution.search.model.SearchResult

/** A found book as the editions fetch reads it: its ISBNs are the refs of its editions. */
typealias BookRefs = me.solrodor.kippi.view.attribution.search.model.SearchResult
