/*
 * Maps each BookWithAuthors row to a Book, turning its joined authors into Author models, and
 * publishes the list through setValue.
 */
package app.storage

import androidx.lifecycle.MutableLiveData
import database.entity.BookWithAuthors
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import util.ViewFinder

class BookListUpdater(private val books: MutableLiveData<List<Book>>) : (List<BookWithAuthors>) -> Unit {
    override fun invoke(data: List<BookWithAuthors>) {
        books.setValue(data.map {
            val book = it.book
            // A null coverUrl stays null, and any other value goes through
            // ViewFinder.stringToList. An empty input publishes an empty list.
            Book(
                book.title,
                book.coverUrl?.let { url -> ViewFinder.stringToList(url) },
                it.authors.map { author ->
                    Author(
                        author.authorId,
                        author.name,
                        author.personalName,
                        author.key
                    )
                },
                book.isbn10,
                book.isbn13,
                book.bookId
            )
        })
    }
}
