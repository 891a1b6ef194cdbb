/*
 * Looks up one book by ISBN and then fetches each of its authors in turn. It returns a Book, or
 * null if any request fails.
 */
package openlibrary

import me.solrodor.kippi.businesslogic.model.Book

class SearchBookCoroutine(private val service: OpenLibraryService, private val isbn: String) {
    suspend fun search(): Book? {
        return try {
            val openLibraryBook = service.getBook(isbn)
            val authors = openLibraryBook.authors.map {service.getAuthor(it.key)}
            Book(
                openLibraryBook.title,
                openLibraryBook.covers,
                authors,
                openLibraryBook.isbn10?.firstOrNull(),
                openLibraryBook.isbn13?.firstOrNull()
            )
        } catch (e: Exception) {
            null
        }
    }
}
