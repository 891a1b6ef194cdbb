package searchresults

/** The search result list's parts, under the names the search screen imports. */
typealias SearchQueryTextListener = search.ui.SearchSubmitListener
typealias SearchResultsAdapter = search.ui.SearchResultAdapter
typealias SearchResultsDiffCallback = search.ui.SearchResultDiffCallback
