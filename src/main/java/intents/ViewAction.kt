package intents

import io.reactivex.functions.Consumer
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.view.attribution.search.editions.mvi.EditionsPresenter
import search.saveAndAttribute

/**
 * Done on the editions screen, off the main thread: saves the selected edition as a book, with the
 * search result's authors, and attributes the clip to it. [lambdaId] only tells the call sites apart.
 */
class ViewAction(val lambdaId: Int, private val presenter: EditionsPresenter) : Consumer<Any> {
    override fun accept(click: Any) {
        val state = presenter.currentState
        val edition = state.editions.getOrNull(state.selectedItemPosition) ?: return
        val result = state.searchResult
        presenter.gateway.api.saveAndAttribute(
            Book(
                title = edition.title,
                covers = edition.cover?.values?.toList(),
                authors = result.authors.orEmpty().mapIndexed { i, name ->
                    Author(name = name, key = result.authorKeys?.getOrNull(i) ?: "")
                },
                isbn10 = edition.identifiers["isbn_10"]?.firstOrNull(),
                isbn13 = edition.identifiers["isbn_13"]?.firstOrNull()
            ),
            presenter.fragment
        )
    }
}
