/*
 * Inflates the dialog layout and wraps it in a TagsListBinding, failing early when the tags list
 * view is absent.
 */
package tagsdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.TagsListBinding
import me.solrodor.kippi.R
import me.solrodor.kippi.view.filter.views.TagsRecyclerView
import ui.ViewBindingHolder

class TagsDialogViewBinder(
    inflater: LayoutInflater,
    parent: ViewGroup?
) : ViewBindingHolder<TagsListBinding>({
    /**
     * attachToRoot is false, so the root stays detached and can be handed to the dialog builder.
     */
    val root = inflater.inflate(R.layout.frag_labels_dialog, parent, false)
    /**
     * A missing view raises a NullPointerException that names the expected resource ID.
     */
    val tagsRecyclerView = ViewBindings.findChildViewById<TagsRecyclerView>(root, R.id.tagsRecyclerView)
        ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(R.id.tagsRecyclerView)
        )
    /**
     * The cast requires the layout's root to be a ConstraintLayout and throws otherwise.
     */
    TagsListBinding(root as ConstraintLayout, tagsRecyclerView)
})
