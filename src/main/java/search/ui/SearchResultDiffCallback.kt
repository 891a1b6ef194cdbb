/*
 * Compares an old and a new result list for DiffUtil, matching rows by their key.
 */
package search.ui

import androidx.recyclerview.widget.DiffUtil
import me.solrodor.kippi.view.attribution.search.model.SearchResult

class SearchResultDiffCallback(
    val current: List<SearchResult>,
    val newList: List<SearchResult>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = current.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return current[oldItemPosition].key == newList[newItemPosition].key
    }

    /**
     * Contents count as unchanged whenever keys match, so a result whose other fields change under
     * the same key is not rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return current[oldItemPosition].key == newList[newItemPosition].key
    }
}
