package editions

import io.reactivex.functions.Consumer
import me.solrodor.kippi.view.attribution.search.editions.mvi.EditionsPresenter

/** Done on the editions screen, on the main thread: closes the search modal. [kind] only tells the call sites apart. */
class EditionsAction(private val presenter: EditionsPresenter, val kind: Int) : Consumer<Any> {
    override fun accept(click: Any) {
        if (presenter.currentState.selectedItemPosition < 0) return
        presenter.getNavigator()?.release(presenter.fragment)
    }
}
