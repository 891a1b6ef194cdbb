/*
 * Row holder for section headers; TagsAdapter fills its sectionTitle text from a SectionTitle.
 */
package addtags

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SectionHeaderViewHolder(
    val headerView: View,
) : RecyclerView.ViewHolder(headerView)
