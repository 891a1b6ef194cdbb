package appsession

import app.zentenor.Filters
import app.zentenor.ClearSortAction
import app.zentenor.LibraryViewModel
import app.ui.ThreadUtils
import me.solrodor.kippi.businesslogic.model.Book

class BookActions(
    val viewModel: LibraryViewModel
) {
    val session: LibraryViewModel get() = viewModel
    val store: LibraryViewModel get() = viewModel

    /** Stores [book] (a book stored already is found by its ISBNs) and returns the id it is stored under. */
    fun saveBook(book: Book): Long {
        val id = viewModel.repository.insertBook(book)
        // The sort reset is posted to the main thread after the save.
        ThreadUtils.runOnMainThread(ClearSortAction(viewModel))
        return id
    }

    fun applyFilters(filters: Filters) {
        // Publish when another instance arrives or the same one was flagged as changed.
        val liveFilters = viewModel.filters
        if (liveFilters.value !== filters || filters.changed) {
            // Cleared before publishing, so a later call with the same unchanged object is
            // skipped.
            filters.changed = false
            liveFilters.value = filters
        }


    }
}
