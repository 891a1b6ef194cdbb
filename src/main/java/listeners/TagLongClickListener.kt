package listeners

import android.view.View
import addtags.TagsAdapter

/**
 * Long-press on a tag. A TagView on its own does not handle it (false); in a TagsAdapter list the
 * tag's position goes to the adapter's listener as onItemLongPressed (a delete request).
 */
class TagLongClickListener(private val adapter: TagsAdapter? = null) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val adapter = adapter ?: return false
        val position = adapter.recyclerView.getChildAdapterPosition(v)
        if (position == -1) {
            return false
        }
        adapter.listener.onItemLongPressed(position)
        return true
    }
}
