/*
 * Forwards each submitted search query to an event relay and ignores typing.
 */
package search.ui

import androidx.appcompat.widget.SearchView
import events.EventRelay

class SearchSubmitListener(
    val searchSubmit: EventRelay<String>
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        searchSubmit.emit(query)
        // Returning false leaves the SearchView free to run its default submit handling.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        return false
    }
}
