package searchmvi

/** The search screen's state and view, under the names the fragment imports. */
typealias SearchState = search.SearchState
typealias SearchQueryListener = search.SearchQueryListener
