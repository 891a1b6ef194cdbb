/*
 * View binding for the editions screen that holds the given progress bar and editions list, with
 * the given view as root.
 */
package databinding

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of layout frag_editions. */
class FragmentEditionsBinding(
    private val rootView: View,
    val progressBar: ProgressBar,
    val editionsRecyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
