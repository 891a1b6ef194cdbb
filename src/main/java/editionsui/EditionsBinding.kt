/*
 * Inflates frag_editions without attaching it, finds the progress bar and the editions list inside
 * it, and hands the three views to a FragmentEditionsBinding that the ViewBindingHolder base
 * keeps. A missing view stops construction with the resource name of the view that is missing.
 */
package editionsui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentEditionsBinding
import androidx.viewbinding.ViewBindings
import me.solrodor.kippi.R
import ui.ViewBindingHolder

/** Holds layout frag_editions; both views are required. */
class EditionsBinding(inflater: LayoutInflater, container: ViewGroup?) : ViewBindingHolder<FragmentEditionsBinding>({
    val view = inflater.inflate(R.layout.frag_editions, container, false)
    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
    val editionsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.editionsRecyclerView)
    if (progressBar == null || editionsRecyclerView == null) {
        // When both views are missing, the progress bar's id is the one reported.
        val missingId = if (progressBar == null) R.id.progressBar else R.id.editionsRecyclerView
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    FragmentEditionsBinding(view, progressBar, editionsRecyclerView)
}) {
    val viewBinding: FragmentEditionsBinding
        get() = binding
}
