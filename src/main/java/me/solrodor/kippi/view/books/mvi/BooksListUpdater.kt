/*
 * Forwards each list of books it receives into the given presenter's booksSubject, where the
 * presenter turns it into a state update.
 */
package me.solrodor.kippi.view.books.mvi

import me.solrodor.kippi.businesslogic.model.Book

class BooksListUpdater(private val presenter: BooksPresenter) : (List<Book>) -> Unit {
    override fun invoke(books: List<Book>) {
        presenter.booksSubject.accept(books)
    }
}
