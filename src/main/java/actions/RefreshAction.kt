package actions

import app.ui.BooksViewState

/** Renders the books page again with its state unchanged (id tells the source, 1 = long press). */
class RefreshAction(private val id: Int) : (BooksViewState) -> BooksViewState {
    override fun invoke(state: BooksViewState): BooksViewState = state.copy()
}
