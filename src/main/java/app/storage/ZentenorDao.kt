package app.storage

import androidx.lifecycle.t_2
import database.entity.AuthorEntity
import database.entity.BookWithAuthors
import database.entity.ClipWithTags
import database.entity.TagEntity
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import model.Clipping

/**
 * Reads return t_2 holders, except getTagsByName, which returns a plain List. Only insertTag and
 * insertBook return a Long.
 */
interface ZentenorDao {
    fun getBooks(): t_2<List<BookWithAuthors>>
    fun deleteBook(id: Book)
    fun getAuthors(): t_2<List<AuthorEntity>>
    fun getZentenor(): t_2<List<ClipWithTags>>
    fun getTags(): t_2<List<TagEntity>>
    fun insertTag(name: Tag): Long
    fun getTagsByName(names: ArrayList<String>): List<TagEntity>
    fun deleteTag(id: Tag)
    fun deleteClipping(id: Clipping)
    fun insertBooks(list: ArrayList<Book>)
    fun deleteAll()
    fun insertAuthors(list: ArrayList<Author>)
    fun insertBook(book: Book): Long
    fun insertClipping(clipping: Clipping)
    fun insertZentenor(list: ArrayList<Clipping>)
}
