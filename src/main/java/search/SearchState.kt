package search

import app.options.ButtonOptions
import app.options.ScreenOptions
import app.search.SearchMenuConfig
import events.EventRelay
import me.solrodor.kippi.R
import me.solrodor.kippi.view.attribution.search.model.SearchResult
import screens.ScreenView
import store.StoreProvider

/** The book search: the query, its results, the selected row (-1 none) and the loading flag. */
data class SearchState(
    val query: String? = null,
    val results: List<SearchResult> = emptyList(),
    val selected: Int = -1,
    val loading: Boolean = false,
    override val options: ScreenOptions = SearchMenuConfig.DEFAULT_CONFIG
) : StoreProvider {
    /** The results and the selected row under the names the search screen reads. */
    val books: List<SearchResult> get() = results
    val selectedItemPosition: Int get() = selected
}

/** The search screen: submitted queries, row taps and done clicks. */
interface SearchQueryListener : ScreenView {
    fun searchQueries(): EventRelay<String>

    fun resultClicks(): EventRelay<Int>

    fun doneClicks(): EventRelay<Any>
}

/** Shows (and enables) the done button while something is selected, hides it otherwise. */
fun ScreenOptions.withDoneShown(shown: Boolean): ScreenOptions =
    copy(topBar = topBar.copy(rightButtons = topBar.rightButtons.addButtons(ButtonOptions(R.id.action_done, visible = shown, enabled = shown))))
