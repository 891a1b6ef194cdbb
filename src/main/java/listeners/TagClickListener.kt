package listeners

import android.view.View
import addtags.TagsAdapter

/**
 * Click on a tag in a TagsAdapter list: the tag's position goes to the adapter's listener as
 * onItemTapped (a toggle request).
 */
class TagClickListener(private val kind: Int, private val adapter: TagsAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = adapter.recyclerView.getChildAdapterPosition(v)
        if (position == -1) {
            return
        }
        adapter.listener.onItemTapped(position)
    }
}
