package search

import app.base.BaseFragment
import app.options.ButtonOptions
import app.options.ScreenOptions
import app.search.SearchMenuConfig
import app.search.SearchViewHolder
import events.EventRelay
import me.solrodor.kippi.R
import me.solrodor.kippi.view.attribution.search.model.SearchResult
import store.StoreProvider

/** The book search: the query, its results, the selected row (-1 none) and the loading flag. */
data class SearchState(
    val query: String? = null,
    val results: List<SearchResult> = emptyList(),
    val selected: Int = -1,
    val loading: Boolean = false,
    override val options: ScreenOptions = SearchMenuConfig.DEFAULT_CONFIG
) : StoreProvider

/** The search screen: submitted queries, row taps and done clicks. */
interface SearchQueryListener : BaseFragment<SearchQueryListener, SearchState, SearchViewHolder> {
    fun searchQueries(): EventRelay<String>

    fun resultClicks(): EventRelay<Int>

    fun doneClicks(): EventRelay<Any>
}

/** Shows (and enables) the done button while something is selected, hides it otherwise. */
fun ScreenOptions.withDoneShown(shown: Boolean): ScreenOptions =
    copy(topBar = topBar.copy(rightButtons = topBar.rightButtons.addButtons(ButtonOptions(R.id.action_done, visible = shown, enabled = shown))))
