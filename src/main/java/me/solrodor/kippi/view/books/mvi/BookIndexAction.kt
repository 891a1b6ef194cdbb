package me.solrodor.kippi.view.books.mvi

import app.ui.BooksViewState

/** The book at position was tapped: it becomes the selected one, or is unselected if it was. */
class BookIndexAction(private val position: Int) : (BooksViewState) -> BooksViewState {
    override fun invoke(state: BooksViewState): BooksViewState {
        val book = state.books[position]
        return state.copy(selectedBook = if (state.selectedBook?.id == book.id) null else book)
    }
}
