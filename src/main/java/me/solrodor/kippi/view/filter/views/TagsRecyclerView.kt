/*
 * Hands a list of tags straight to the view's adapter.
 */
package me.solrodor.kippi.view.filter.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import addtags.TagsAdapter

class TagsRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0) {

    fun setTags(tags: List<Any>) {
        // The adapter must already be a TagsAdapter, or this cast throws.
        val adapter = adapter as TagsAdapter
        adapter.setFilters(tags)
    }
}
