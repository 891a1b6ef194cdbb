package search

import io.reactivex.functions.Consumer
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.view.attribution.search.model.SearchResult
import me.solrodor.kippi.view.attribution.search.mvi.SearchPresenter

/**
 * Done on the search screen: [kind] 1 saves the selected book and attributes the clip to it (off
 * the main thread), 0 then closes the search modal. Nothing happens without a selection.
 */
class SearchAction(private val presenter: SearchPresenter, val kind: Int) : Consumer<Any> {
    override fun accept(click: Any) {
        val state = presenter.currentState
        val result = state.results.getOrNull(state.selected) ?: return
        when (kind) {
            1 -> presenter.searchApi.api.saveAndAttribute(result.toBook(), presenter.fragment)
            else -> presenter.getNavigator()?.release(presenter.fragment)
        }
    }
}

/** The book a search result stands for: its cover, authors and first 10- and 13-digit ISBNs. */
fun SearchResult.toBook(): Book = Book(
    title = title,
    covers = coverId?.let { listOf(it.toString()) },
    authors = authors.orEmpty().mapIndexed { i, name -> Author(name = name, key = authorKeys?.getOrNull(i) ?: "") },
    isbn10 = isbn.firstOrNull { it.length == 10 },
    isbn13 = isbn.firstOrNull { it.length == 13 }
)
