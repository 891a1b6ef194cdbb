/*
 * Declares the storage operations for books, authors, clippings and tags. Implementations must
 * supply every member except delete.
 */
package app.storage

import androidx.lifecycle.LiveData
import app.zentenor.Clipping
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag

/**
 * Reads return LiveData holders of model lists. Only insertTag and insertBook return a Long.
 */
interface ZentenorDao {
    /**
     * Reads return observable holders that deliver the current list.
     */
    fun getBooks(): LiveData<List<Book>>
    fun deleteBook(book: Book)
    fun getAuthors(): LiveData<List<Author>>
    fun getZentenor(): LiveData<List<Clipping>>
    fun getTags(): LiveData<List<Tag>>
    /**
     * insertTag and insertBook return a Long; the list inserts and deletes return nothing.
     */
    fun insertTag(tag: Tag): Long
    fun insertTags(list: ArrayList<Tag>)
    fun deleteTag(tag: Tag)
    /**
     * delete only forwards to deleteTag, so changing deleteTag changes delete too.
     */
    fun delete(tag: Tag) = deleteTag(tag)
    fun deleteClipping(clipping: Clipping)
    fun insertBooks(list: ArrayList<Book>)
    fun deleteAll()
    fun insertAuthors(list: ArrayList<Author>)
    fun insertBook(book: Book): Long
    fun insertClipping(clipping: Clipping)
    fun insertZentenor(list: ArrayList<Clipping>)
}
