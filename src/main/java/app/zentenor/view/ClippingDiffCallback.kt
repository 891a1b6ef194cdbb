/*
 * DiffUtil callback over the old and new clipping lists. Two items count as the same clipping when
 * their ids match. Their contents count as unchanged only when tags, text and book are all equal.
 */
package app.zentenor.view

import androidx.recyclerview.widget.DiffUtil
import app.zentenor.Clipping

class ClippingDiffCallback(
    val current: List<Clipping>,
    val newItems: List<Clipping>
) : DiffUtil.Callback() {
    override fun getOldListSize() = current.size
    override fun getNewListSize() = newItems.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        current[oldItemPosition].id == newItems[newItemPosition].id

    /**
     * Fields other than tags, text and book are ignored, so a change only there does not rebind
     * the row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        current[oldItemPosition].let { it.tags == newItems[newItemPosition].tags && it.text == newItems[newItemPosition].text && it.book == newItems[newItemPosition].book }

}
