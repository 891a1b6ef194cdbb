package app.diff

import addtags.TagsAdapter.SectionTitle
import androidx.recyclerview.widget.DiffUtil
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag

internal class ItemDiffCallback(
    val currentList: List<Any>,
    val newList: List<Any>
) : DiffUtil.Callback() {
    override fun getOldListSize() = currentList.size

    override fun getNewListSize() = newList.size

    /**
     * Items are the same when their data are equal, so a checked toggle is reported as a change.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return currentList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = currentList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Items of different runtime classes never match; otherwise only ids are compared, or the
        // text for section titles.
        if (oldItem::class != newItem::class) return false

        return when {
            oldItem is Tag && newItem is Tag -> oldItem.id == newItem.id
            oldItem is Book && newItem is Book -> oldItem.id == newItem.id
            oldItem is Author && newItem is Author -> oldItem.id == newItem.id
            oldItem is SectionTitle && newItem is SectionTitle -> oldItem.text == newItem.text
            else -> false
        }
    }
}
