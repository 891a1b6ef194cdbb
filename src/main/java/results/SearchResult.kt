package results

/** One book found by the search, as the result list shows it. */
typealias SearchResult = me.solrodor.kippi.view.attribution.search.model.SearchResult
