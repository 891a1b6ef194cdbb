package intents

import editions.EditionsQueryListener
import io.reactivex.Observable
import screens.ScreenView
import search.SearchQueryListener

/** The tapped row positions of a screen (see ViewBasePresenter's intent): [kind] 27 the search results, any other the editions. */
class IntentSource(val kind: Int) {
    fun bind(view: ScreenView): Observable<Int> = when (kind) {
        27 -> (view as SearchQueryListener).resultClicks()
        else -> (view as EditionsQueryListener).editionClicks()
    }
}
