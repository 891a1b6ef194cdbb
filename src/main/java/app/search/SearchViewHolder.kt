package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchBinding
import androidx.viewbinding.ViewBindings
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
         * attachToRoot is false, so the view is not added to parent here.
         */
        val view = inflater.inflate(R.layout.frag_search, parent, false)
        /**
         * missingId always holds the first view not yet found, so the exception names the absent
         * one.
         */
        var missingId = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
        if (progressBar != null) {
            missingId = R.id.searchResultsRecyclerView
            val resultsView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.searchResultsRecyclerView)
            if (resultsView != null) {
                missingId = R.id.searchView
                val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.searchView)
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
}
