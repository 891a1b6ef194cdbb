/*
 * RecyclerView adapter that shows the clippings in items, using one of two layouts depending on
 * whether the clipping has tags. Binding sets the text and the optional author and source lines.
 * It also wires tap and long-press handlers that look up the row's current position and report it
 * to the ItemGestureListener. For tagged clippings it fills the tag container and leaves the
 * overflow button to TagsLayoutRunnable. Selection is shown through itemView.isSelected: binding
 * reads selectedPosition, and setItemSelected updates rows already on screen. Assigning items
 * makes no notify call.
 */
package app.zentenor.view

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.zentenor.Clipping
import com.google.android.material.textview.MaterialTextView
import databinding.ViewClippingBinding
import databinding.ViewClippingWithTagsBinding
import me.solrodor.kippi.R
import me.solrodor.kippi.view.zentenor.Clipping as ClippingView
import me.solrodor.kippi.view.zentenor.ClippingContainer
import me.solrodor.kippi.view.zentenor.recyclerview.ZentenorRecyclerView
import me.solrodor.kippi.widgets.TagsContainer
import me.solrodor.kippi.widgets.ViewMoreTagsButton
import androidx.core.view.OneShotPreDrawListener
import app.ui.ItemGestureListener
import events.EventRelay

class ZentenorAdapter(
    val recyclerView: ZentenorRecyclerView,
    val viewMoreTagsButtonClickListener: EventRelay<Clipping>,
    private val resources: Resources,
    private val itemClickListener: ItemGestureListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    enum class ViewType {
        CLIPPING,
        CLIPPING_WITH_TAGS
    }

    /**
     * -1 means nothing is selected, since no bound position equals it. setItemSelected does not
     * change this field, so callers must keep the two in step.
     */
    var selectedPosition = -1
    /**
     * getItemViewType and onBindViewHolder index this list directly, so it must match what the
     * RecyclerView was last notified of.
     */
    var items: List<Clipping> = ArrayList()

    /**
     * Marks the bound view at that position; an unbound position (or -1) is left to onBindViewHolder.
     */
    fun setItemSelected(position: Int, selected: Boolean) {
        // findViewHolderForAdapterPosition returns null for rows not currently laid out, in which
        // case nothing changes here.
        recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.isSelected = selected
    }
    override fun getItemCount() = items.size
    /**
     * The view type is the enum's index, which onCreateViewHolder maps back through values().
     * Zentenor with no tags get CLIPPING, all others CLIPPING_WITH_TAGS.
     */
    override fun getItemViewType(position: Int) = ViewType.values().indexOf(
        when (items[position].tags.isEmpty()) {
            // CLIPPING has index 0 and CLIPPING_WITH_TAGS has index 1; for example, a clipping
            // with an empty tag list yields 0.
            true -> ViewType.CLIPPING
            else -> ViewType.CLIPPING_WITH_TAGS
        }
    )

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates ClippingViewHolder subclasses.
        val viewHold = viewHolder as ClippingViewHolder
        val clipping = items[position]

        viewHold.clippingView.setText(clipping.text)
        // Holders are recycled, so both optional lines are hidden first; otherwise a previous
        // clipping's author or source could stay visible.
        viewHold.authorsView.visibility = View.GONE
        viewHold.sourceView.visibility = View.GONE

        // With no book, both lines stay hidden. A book with null authorNames shows only the source
        // line with its title.
        clipping.book?.let { book ->
            book.authorNames?.let {
                viewHold.authorsView.visibility = View.VISIBLE
                viewHold.authorsView.text = resources.getString(R.string.clip_author, it)
            } ?: viewHold.authorsView.setVisibility(View.GONE)

            viewHold.sourceView.visibility = View.VISIBLE
            viewHold.sourceView.text = resources.getString(R.string.clip_source, book.title)
        }

        viewHold.container.setOnClickListener {
            // The position is looked up when tapped rather than captured at bind time, so it stays
            // correct after items move. The !! throws if no layout manager is attached.
            val pos = recyclerView.layoutManager!!.getPosition(viewHold.container)
            itemClickListener.onItemTapped(pos)
        }

        viewHold.container.setOnLongClickListener {
            val pos = recyclerView.layoutManager!!.getPosition(viewHold.container)
            itemClickListener.onItemLongPressed(pos)
            // Returning true consumes the long press, so no click follows it.
            true
        }

        // A non-empty tag list always means the CLIPPING_WITH_TAGS view type, so the cast below
        // cannot fail.
        if (clipping.tags.isNotEmpty()) {
            val castViewHolder = viewHold as TagsClippingViewHolder
            val tags = castViewHolder.tags.apply {
                // Keep a transient state while the tags are added; TagsLayoutRunnable clears it again.
                setHasTransientState(true)
                // Taps and long presses on a tag go to the same handlers as the container, so a
                // tag acts like the rest of the item.
                setTags(
                    clipping.tags,
                    View.OnClickListener {
                        val pos = recyclerView.layoutManager!!.getPosition(viewHold.container)
                        itemClickListener.onItemTapped(pos)
                    },
                    View.OnLongClickListener {
                        val pos = recyclerView.layoutManager!!.getPosition(viewHold.container)
                        itemClickListener.onItemLongPressed(pos)
                        true
                    }
                )
            }

            // The runnable fires once, on the container's next pre-draw, and then unregisters
            // itself, so it sees the container after the new tags are laid out.
            OneShotPreDrawListener.add(
                tags,
                TagsLayoutRunnable(
                    tagsContainer = tags,
                    clipping = clipping,
                    viewHolder = viewHold,
                    adapter = this
                )
            )
        }

        // This is set on every bind, including false, so a recycled holder does not keep an old
        // selection.
        viewHold.itemView.isSelected = selectedPosition == position
    }

    /**
     * viewType is the enum index returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (ViewType.values()[viewType]) {
            ViewType.CLIPPING -> {
                // Inflating with attachToRoot false leaves attaching the view to the RecyclerView.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_clipping, parent, false)
                val authorsView: MaterialTextView = findRequiredView(view, R.id.authors)
                val clippingView: ClippingView = findRequiredView(view, R.id.clipping)
                val sourceView: MaterialTextView = findRequiredView(view, R.id.source)
                // The layout root must be a ClippingContainer; otherwise this cast throws.
                SimpleClippingViewHolder(
                    ViewClippingBinding(view as ClippingContainer, authorsView, clippingView, sourceView)
                )
            }
            // Same as the plain layout, plus the tag container and the view-more button, which the
            // tagged binding path and TagsLayoutRunnable use.
            ViewType.CLIPPING_WITH_TAGS -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_clipping_with_tags, parent, false)
                val authorsView: MaterialTextView = findRequiredView(view, R.id.authors)
                val clippingView: ClippingView = findRequiredView(view, R.id.clipping)
                val sourceView: MaterialTextView = findRequiredView(view, R.id.source)
                val tags: TagsContainer = findRequiredView(view, R.id.tags)
                val viewMoreButton: ViewMoreTagsButton = findRequiredView(view, R.id.viewMoreTagsButton)
                TagsClippingViewHolder(
                    ViewClippingWithTagsBinding(
                        view as ClippingContainer,
                        authorsView,
                        clippingView,
                        sourceView,
                        tags,
                        viewMoreButton
                    )
                )
            }
        }

    // Finds a child view of the inflated layout by id and throws if it is missing.
    private fun <T : View> findRequiredView(view: View, id: Int): T =
        ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * container is the layout root and also serves as itemView; click handlers and getPosition use
     * it to find the row.
     */
    abstract class ClippingViewHolder(val container: ClippingContainer) : RecyclerView.ViewHolder(container) {
        abstract val clippingView: ClippingView
        abstract val sourceView: MaterialTextView
        abstract val authorsView: MaterialTextView
    }

    class SimpleClippingViewHolder(container: ViewClippingBinding) : ClippingViewHolder(container.root) {
        override val clippingView: ClippingView = container.clipping
        override val sourceView: MaterialTextView = container.source
        override val authorsView: MaterialTextView = container.authors
    }

    class TagsClippingViewHolder(container: ViewClippingWithTagsBinding) : ClippingViewHolder(container.root) {
        override val clippingView: ClippingView = container.clipping
        override val sourceView: MaterialTextView = container.source
        override val authorsView: MaterialTextView = container.authors
        val tags: TagsContainer = container.tags
        val viewMoreButton: ViewMoreTagsButton = container.viewMoreTagsButton
    }
}
