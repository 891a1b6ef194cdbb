/*
 * Reducers for the filter sheet. Each change builds the next FilterState from the previous one by
 * producing new Filters, rebuilding the chip list from them, and recomputing the clear button from
 * how many items are selected. Loaded data replaces the lists and clips, a chip click toggles one
 * item, and clearing unchecks everything.
 */
package me.solrodor.kippi.view.filter

import android.content.res.Resources
import android.view.View
import app.zentenor.Clipping
import app.zentenor.Filters
import filter.FilterState
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Selectable
import me.solrodor.kippi.businesslogic.model.Tag

/**
 * Changes of the filter sheet. Each builds the next FilterState from the previous one.
 */
sealed class FilterPartialState {

    abstract fun reduce(oldState: FilterState): FilterState

    /**
     * New data: every tag, title and author becomes a chip, checked when the filters select its id.
     */
    class DataLoaded(
        private val resources: Resources,
        private val clips: List<Clipping>,
        private val tags: List<Tag>,
        private val authors: List<Author>,
        private val books: List<Book>,
        private val filters: Filters
    ) : FilterPartialState() {
        override fun reduce(oldState: FilterState): FilterState {
            // Checked state comes only from the given filters' id sets, and the chips in oldState
            // are not consulted. A tag stays checked across reloads as long as its id is still
            // selected.
            val newFilters = Filters(
                tags.map { it.copy(checked = filters.tagIds.contains(it.id)) },
                books.map { it.copy(checked = filters.bookIds.contains(it.id)) },
                authors.map { it.copy(checked = filters.authorIds.contains(it.id)) }
            )
            // Chips are rebuilt from the new lists, so the positions a later TagClicked reads
            // match what is shown.
            newFilters.buildChips(resources)
            return oldState.copy(
                clips = clips,
                clearButtonVisibility = clearButtonVisibility(newFilters),
                filters = newFilters
            )
        }
    }

    /**
     * A chip click toggles the tag, title or author at that position of the chips.
     */
    class TagClicked(private val resources: Resources, private val position: Int) : FilterPartialState() {
        override fun reduce(oldState: FilterState): FilterState {
            val old = oldState.filters
            // Fresh lists are made so that replaceItem edits these and not the lists the previous
            // state holds.
            val newFilters = old.copy(tags = ArrayList(old.tags), books = ArrayList(old.books), authors = ArrayList(old.authors))
            // Position indexes the chips built by the last buildChips. An item that is not a Tag,
            // Book or Author is left as it is.
            when (val item = old.chips[position] as Selectable<*>) {
                is Tag -> newFilters.replaceItem(newFilters.tags as MutableList<Tag>, newFilters.tagIds, item)
                is Book -> newFilters.replaceItem(newFilters.books as MutableList<Book>, newFilters.bookIds, item)
                is Author -> newFilters.replaceItem(newFilters.authors as MutableList<Author>, newFilters.authorIds, item)
            }
            newFilters.buildChips(resources)
            return oldState.copy(
                clearButtonVisibility = clearButtonVisibility(newFilters),
                filters = newFilters
            )
        }
    }

    /**
     * Unchecks every chip.
     */
    class FiltersCleared(private val resources: Resources) : FilterPartialState() {
        override fun reduce(oldState: FilterState): FilterState {
            val old = oldState.filters
            val newFilters = Filters(
                old.tags.map { it.copy(checked = false) },
                old.books.map { it.copy(checked = false) },
                old.authors.map { it.copy(checked = false) }
            )
            newFilters.changed = true
            newFilters.buildChips(resources)
            return oldState.copy(
                clearButtonVisibility = clearButtonVisibility(newFilters),
                filters = newFilters
            )
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the sheet does not shift when the
     * first chip is checked or the last one unchecked.
     */
    companion object {
        // The clear button is only shown while something is selected.
        fun clearButtonVisibility(filters: Filters) =
            if (filters.countSelected() > 0) View.VISIBLE else View.INVISIBLE
    }
}
