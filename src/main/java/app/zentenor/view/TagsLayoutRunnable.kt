/*
 * Runs once before the tag container is drawn, because the adapter registers it as a one-shot
 * pre-draw listener after setting the tags. It compares the clipping's tag count with the
 * container's child count. When tags overflow, it shows the view-more button with the overflow
 * count and removes the bottom padding; otherwise it hides the button. It also ends the transient
 * state that the adapter set and rewires the button for this clipping.
 */
package app.zentenor.view

import android.view.View
import app.zentenor.Clipping
import util.dp
import me.solrodor.kippi.widgets.TagsContainer

class TagsLayoutRunnable(
    private val tagsContainer: TagsContainer,
    private val clipping: Clipping,
    private val viewHolder: ZentenorAdapter.ClippingViewHolder,
    private val adapter: ZentenorAdapter
) : Runnable {
    override fun run() {
        tagsContainer.setHasTransientState(false)
        // For example, 7 tags with 5 child views gives 2, which is shown on the button.
        val numTagsOverflow = clipping.tags.size - tagsContainer.childCount
        // This cast holds because the adapter posts this runnable only for tagged clippings, and
        // those always get a TagsClippingViewHolder.
        val castViewHolder = viewHolder as ZentenorAdapter.TagsClippingViewHolder
        val button = castViewHolder.viewMoreButton
        if (numTagsOverflow > 0) {
            button.viewMoreCount = numTagsOverflow
            button.visibility = View.VISIBLE
            // With the button visible the container gets no bottom padding. Otherwise it gets
            // 16dp.
            tagsContainer.setPadding(
                tagsContainer.paddingLeft,
                tagsContainer.paddingTop,
                tagsContainer.paddingRight,
                0
            )
        } else {
            button.visibility = View.GONE
            tagsContainer.setPadding(
                tagsContainer.paddingLeft,
                tagsContainer.paddingTop,
                tagsContainer.paddingRight,
                16.dp().toInt()
            )
        }

        // The listener is set on every run, so after rebinding the button reports the clipping it
        // now shows.
        button.setOnClickListener(ClippingClickListener(adapter, clipping))

        button.setOnTouchListener(ParentTouchInterceptor(viewHolder))
    }
}
