package app.ui

import app.options.ScreenOptions
import me.solrodor.kippi.businesslogic.model.Book
import store.StoreProvider

/** The stored books and the one picked for the clip. */
data class BooksViewState(
    override val options: ScreenOptions = ScreenOptions(),
    val books: List<Book> = emptyList(),
    val selectedBook: Book? = null,
    val hasError: Boolean = false,
) : StoreProvider
