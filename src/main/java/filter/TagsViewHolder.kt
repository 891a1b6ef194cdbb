/*
 * Inflates the filter sheet layout and binds its three required views by hand, checking
 * clearButton, then tagsRecyclerView, then title. A FilterBinding is built only when all three are
 * found. The first missing view stops the chain while id still holds that view's id, so the
 * NullPointerException names exactly the view that was missing.
 */
package filter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.binding.FilterBinding

import com.google.android.material.button.MaterialButton

import me.solrodor.kippi.R
import me.solrodor.kippi.view.filter.views.TagsRecyclerView

import ui.ViewBindingHolder

import androidx.viewbinding.ViewBindings

class TagsViewHolder(inflater: LayoutInflater, container: ViewGroup?) : ViewBindingHolder<FilterBinding>(
    inflate@{
        /**
         * The view is not attached here, because the fragment returns the root from onCreateView
         * itself.
         */
        val view = inflater.inflate(R.layout.frag_filter_tags, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.clearButton
        val clearButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.clearButton)
        if (clearButton != null) {
            // This assumes the layout root is a ConstraintLayout; any other root type makes the
            // cast throw.
            val root = view as ConstraintLayout
            id = R.id.tagsRecyclerView
            val tagsRecyclerView = ViewBindings.findChildViewById<TagsRecyclerView>(view, R.id.tagsRecyclerView)
            if (tagsRecyclerView != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                if (title != null) {
                    return@inflate FilterBinding(root, clearButton, tagsRecyclerView, title)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }) {
    // Exposes the list directly so the fragment can configure it and pass it chips.
    val tagsRecyclerView get() = binding.tagsRecyclerView
}
