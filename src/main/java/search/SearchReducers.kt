package search

import editions.EditionsState
import store.Reducer

/** A submitted query: kept, and the list shows loading. */
class QueryReducer(private val query: String) : Reducer<SearchState> {
    override fun reduce(state: SearchState) = state.copy(query = query, loading = true)
}

/** Clears the selection (of the search results or the editions), which hides done. [kind] only tells the call sites apart. */
class SearchStateReducer(val kind: Int) : Reducer<Any> {
    override fun reduce(state: Any): Any = when (state) {
        is SearchState -> state.copy(selected = -1, options = state.options.withDoneShown(false))
        is EditionsState -> state.copy(selectedItemPosition = -1, options = state.options.withDoneShown(false))
        else -> state
    }
}
