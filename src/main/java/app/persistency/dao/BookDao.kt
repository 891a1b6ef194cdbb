package app.persistency.dao

import androidx.lifecycle.LiveData
import database.entity.AuthorEntity
import database.entity.BookAuthorsCrossRef
import database.entity.BookEntity
import database.entity.BookWithAuthors
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.persistency.ZentenorDatabase

/**
 * Book DAO; BookDao_Impl implements the queries and wraps insertAllBooks/insertBookModel in a
 * transaction.
 */
abstract class BookDao(private val database: ZentenorDatabase) {
    abstract fun deleteBookById(id: Long)
    abstract fun findBookByIsbn(isbn10: String?, isbn13: String?): BookWithAuthors?
    abstract fun getBooks(): LiveData<List<BookWithAuthors>>
    abstract fun insertBook(entity: BookEntity): Long
    abstract fun insertAuthorLinks(links: ArrayList<BookAuthorsCrossRef>)
    abstract fun deleteAllBooks()

    fun observeAll() = getBooks()
    fun insert(book: Book) = insertBookModel(book)
    fun deleteById(id: Long) = deleteBookById(id)
    fun deleteAll() = deleteAllBooks()
    fun insertAll(list: ArrayList<Book>) = insertAllBooks(list)

    open fun insertAllBooks(list: ArrayList<Book>) {
        list.forEach { insertBookModel(it) }
    }

    /**
     * Inserts the book and its authors and links them; an already stored book or author (ignored
     * insert) is found by its ISBNs or key. Returns the book id.
     */
    open fun insertBookModel(book: Book): Long {
        val inserted = insertBook(BookEntity(book.id, book.title, book.covers?.joinToString(","), book.isbn10 ?: "NONE", book.isbn13 ?: "NONE"))
        val bookId = if (inserted != -1L) inserted else findBookByIsbn(book.isbn10, book.isbn13)?.book?.bookId ?: book.id
        val authorDao = database.getAuthorDao()
        val authorIds = authorDao.insertAuthors(ArrayList(book.authors.map { AuthorEntity(it.id, it.name, it.personalName, it.key) }))
        insertAuthorLinks(ArrayList(book.authors.mapIndexed { i, author ->
            BookAuthorsCrossRef(bookId, if (authorIds[i] != -1L) authorIds[i] else authorDao.findByKey(author.key)!!.authorId)
        }))
        return bookId
    }
}
