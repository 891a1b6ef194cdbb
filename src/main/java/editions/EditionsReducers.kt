package editions

import me.solrodor.kippi.services.openlibrary.responses.Edition
import me.solrodor.kippi.view.attribution.search.model.SearchResult
import search.SearchState
import search.withDoneShown
import store.Reducer

/** A loaded list: search results ([kind] 1) or editions (0); loading ends and the selection clears. */
class ListReducer(val kind: Int, private val list: List<*>) : Reducer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun reduce(state: Any): Any = when (state) {
        is SearchState -> state.copy(results = list as List<SearchResult>, loading = false, selected = -1)
        is EditionsState -> state.copy(editions = list as List<Edition>, loading = false, selectedItemPosition = -1)
        else -> state
    }
}

/** A tapped row becomes the selection, which shows done. [kind] 1 search results, 0 editions. */
class PositionReducer(private val position: Int, val kind: Int) : Reducer<Any> {
    override fun reduce(state: Any): Any = when (state) {
        is SearchState -> state.copy(selected = position, options = state.options.withDoneShown(true))
        is EditionsState -> state.copy(selectedItemPosition = position, options = state.options.withDoneShown(true))
        else -> state
    }
}

/** Leaves the state as it is. */
object NoChange : Reducer<Any> {
    override fun reduce(state: Any): Any = state
}
