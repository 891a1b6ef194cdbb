/*
 * RecyclerView adapter showing a mixed list of selectable tags and section headers. Each item's
 * type is chosen from its runtime class and checked state. onCreateViewHolder inflates a TagView
 * or a header for that type, and onBindViewHolder fills it. setFilters replaces the list and
 * animates the change through DiffUtil.
 */
package addtags

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.ItemGestureListener
import app.diff.ItemDiffCallback
import com.google.android.material.textview.MaterialTextView
import listeners.TagClickListener
import listeners.TagLongClickListener
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Selectable
import me.solrodor.kippi.view.filter.views.TagsRecyclerView
import me.solrodor.kippi.widgets.TagView
import app.encoders.inflate
import android.view.ViewGroup

class TagsAdapter(
    recyclerView: TagsRecyclerView,
    private val layoutRes: Int,
    val listener: ItemGestureListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val recyclerView: RecyclerView = recyclerView

    /**
     * A Selectable maps to CHECKED or UNCHECKED depending on isChecked(). Any other item is a
     * HEADER.
     */
    companion object {
        const val CHECKED = 0
        const val UNCHECKED = 1
        const val HEADER = 2
    }

    data class SectionTitle(
        val text: String,
        val collapsed: Boolean = false,
    )

    class TagViewHolder(val tagView: TagView) : RecyclerView.ViewHolder(tagView)

    /**
     * Only setFilters replaces this list, so every notify call matches a real data change.
     */
    var items: List<Any> = emptyList()
        private set

    override fun getItemCount() = items.size

    /**
     * For example, [SectionTitle, checked tag, unchecked tag] yields types 2, 0, 1; toggling a tag
     * changes its type, so its row is rebound.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is Selectable<*> ->
                if (item.isChecked()) CHECKED else UNCHECKED
            else -> HEADER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TagViewHolder -> {
                // This cast holds because TagViewHolder is only created for CHECKED or UNCHECKED,
                // which only Selectable items produce.
                val item = items[position] as Selectable<*>
                val tagText = item.name
                holder.tagView.run {
                    text = tagText
                    color = Selectable.Palette.colorFor(item, context)
                    isChecked = item.isChecked()
                    // The click listeners are created again on every bind and replace the ones set
                    // on a recycled view.
                    setOnClickListener(TagClickListener(3, this@TagsAdapter))
                    setOnLongClickListener(TagLongClickListener(this@TagsAdapter))
                }
            }
            is SectionHeaderViewHolder -> {
                // The !! throws if the header layout has no sectionTitle view.
                holder.headerView
                    .findViewById<MaterialTextView>(R.id.sectionTitle)!!
                    .run {
                        // The HEADER type covers every non-Selectable item, so any other class
                        // placed in items fails this cast.
                        val title = items[position] as SectionTitle
                        text = title.text
                    }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            // Checked and unchecked tags share layoutRes; the difference is drawn in
            // onBindViewHolder through isChecked.
            CHECKED, UNCHECKED -> {
                TagViewHolder(
                    parent.inflate(layoutRes) as TagView
                )
            }
            else -> {
                SectionHeaderViewHolder(
                    parent.inflate(R.layout.view_filter_section_header)
                )
            }
        }
    }

    fun setFilters(filters: List<Any>) {
        // An equal list skips the diff and dispatches no updates.
        if (items == filters) return
        // Move detection is off, so a reordered tag shows as a remove plus an insert. items is set
        // before dispatch so that rebinds triggered by the updates read the new list.
        DiffUtil.calculateDiff(ItemDiffCallback(items, filters), false).also {
            items = filters
            it.dispatchUpdatesTo(this)
        }

    }
}
