/*
 * Inflates the search layout and binds its progress bar, result list and search field into a
 * SearchBinding, failing at once if any of them is absent.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchBinding
import app.viewlookup.ViewLookup
import me.solrodor.kippi.R
import ui.ViewBindingHolder

/**
 * Holds the [SearchBinding] of the search screen.
 */
class SearchViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup?
) : ViewBindingHolder<SearchBinding>(
    inflate@{
        /**
         * attachToRoot is false, so parent only supplies layout parameters and the caller adds the
         * view.
         */
        val view = inflater.inflate(R.layout.frag_search, parent, false)
        /**
         * missingId moves forward before each lookup, so on failure it names the first view not
         * found; for example, a found progress bar with no list leaves it at
         * searchResultsRecyclerView.
         */
        var missingId = R.id.progressBar
        val progressBar = ViewLookup.findChildViewById(view, R.id.progressBar) as ProgressBar?
        if (progressBar != null) {
            missingId = R.id.searchResultsRecyclerView
            val resultsView = ViewLookup.findChildViewById(view, R.id.searchResultsRecyclerView) as RecyclerView?
            if (resultsView != null) {
                missingId = R.id.searchView
                val searchView = ViewLookup.findChildViewById(view, R.id.searchView) as SearchView?
                if (searchView != null) {
                    // The cast throws ClassCastException if the layout root is not a
                    // ConstraintLayout.
                    return@inflate SearchBinding(view as ConstraintLayout, progressBar, resultsView, searchView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
) {
    fun getResultsRecyclerView(): RecyclerView = binding.searchResultsRecyclerView

    /** The binding and the result list under the names the search screen reads. */
    val viewBinding: SearchBinding get() = binding
    val recyclerView: RecyclerView get() = getResultsRecyclerView()
}
