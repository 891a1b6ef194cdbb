package editions

import app.options.ScreenOptions
import app.search.SearchMenuConfig
import events.EventRelay
import events.NoEvent
import me.solrodor.kippi.services.openlibrary.responses.Edition
import me.solrodor.kippi.view.attribution.search.model.SearchResult
import store.StoreProvider
import screens.ScreenView

/** The editions of one search result: loading flag, the editions, the selected row (-1 none). */
data class EditionsState(
    val searchResult: SearchResult,
    val loading: Boolean,
    val editions: List<Edition>,
    val selectedItemPosition: Int,
    val event: Any = NoEvent,
    override val options: ScreenOptions = SearchMenuConfig.DEFAULT_CONFIG
) : StoreProvider

/** The editions screen: row taps and done clicks. */
interface EditionsQueryListener : ScreenView {
    fun editionClicks(): EventRelay<Int>

    fun doneClicks(): EventRelay<Any>
}
