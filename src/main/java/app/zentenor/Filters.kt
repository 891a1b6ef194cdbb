/*
 * Represents a filter selection over clippings as lists of tags, books and authors. The ids of the
 * checked items are gathered into sets once, at construction. matches tests a clip's tags, book
 * and authors against those sets. buildChips flattens the selection into section titles followed
 * by their items for display. replaceItem toggles a single item and keeps the matching id set and
 * the changed flag in step.
 */
package app.zentenor

import addtags.TagsAdapter
import android.content.res.Resources
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Selectable
import me.solrodor.kippi.businesslogic.model.Tag

data class Filters(
        val tags: List<Tag> = ArrayList(),
        val books: List<Book> = ArrayList(),
        val authors: List<Author> = ArrayList()) {

    var changed = false
    val tagIds : HashSet<Number> = collectIds(tags)
    val bookIds : HashSet<Number> = collectIds(books)
    val authorIds : HashSet<Number> = collectIds(authors)
    var chips : List<Any> = emptyList()

    /**
     * Returns true at the first clip item whose id is in the set for its kind. A clip with no
     * tags, a null book and null authors never matches, and no clip matches when nothing is
     * checked.
     */
    fun matches(clipTags: List<Tag>, book: Book?, clipAuthors: List<Author>?) : Boolean {
        val clipSelectables : List<List<Selectable<*>>> = listOf(clipTags, listOfNotNull(book), clipAuthors ?: emptyList())
        for(selectable in clipSelectables) {
            for(item in selectable) {
                when(item) {
                    is Tag -> if(tagIds.contains(item.getId())) return true
                    is Book -> if(bookIds.contains(item.getId())) return true
                    is Author -> if(authorIds.contains(item.getId())) return true
                }
            }
        }
        return false
    }

    /**
     * A section with no items gets no title. For example, two tags and no books or authors give
     * [tags title, tag, tag].
     */
    fun buildChips(resources : Resources) {
        val allSelectables : MutableList<Any> = ArrayList()
        if(tags.isNotEmpty()) {
            allSelectables.add(TagsAdapter.SectionTitle(resources.getString(R.string.tags)))
            allSelectables.addAll(tags)
        }
        if(books.isNotEmpty()) {
            allSelectables.add(TagsAdapter.SectionTitle(resources.getString(R.string.titles)))
            allSelectables.addAll(books)
        }
        if(authors.isNotEmpty()) {
            allSelectables.add(TagsAdapter.SectionTitle(resources.getString(R.string.authors)))
            allSelectables.addAll(authors)
        }
        chips = allSelectables
    }

    fun countSelected() : Int {
        return tagIds.size + bookIds.size + authorIds.size
    }

    /**
     * Precondition: items must hold an item with itemToReplace's id. Otherwise indexOfFirst
     * returns -1 and the list access throws.
     */
    fun <T : Selectable<T>> replaceItem(items: MutableList<T>, ids : HashSet<Number>, itemToReplace: T) {
        val index = items.indexOfFirst { it.getId() == itemToReplace.getId() }
        val changedItem = items[index].toggleChecked()
        items[index] = changedItem
        if(changedItem.isChecked()) ids.add(changedItem.getId())
        else ids.remove(changedItem.getId())
        changed = true
    }

    companion object {
        /**
         * Only checked items contribute their ids, so a list with nothing checked yields an empty
         * set.
         */
        fun collectIds(items : List<Selectable<*>>) : HashSet<Number> {
            val selectedIds : HashSet<Number> = HashSet()
            for(item in items) {
                if(item.isChecked()) selectedIds.add(item.getId())
            }
            return selectedIds
        }
    }
}

private fun Selectable<*>.getId(): Number = id
