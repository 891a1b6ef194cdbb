/*
 * Lists the editions field as rows of the search-result layout, shows the row at selectedEdition
 * as activated, and reports row taps to the listener by position. Both fields are plain vars and
 * setting them does not notify the adapter, so callers must do that themselves.
 */
package editionsui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.cover.CoverFactory
import app.ui.ItemGestureListener
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import me.solrodor.kippi.R
import me.solrodor.kippi.services.openlibrary.responses.Edition
import views.textOrGone

/**
 * Rows of a book's editions (title, publish date, publishers, cover); the selected row is shown
 * activated. A tap reports the row through [listener].onItemTapped, the list's tap callback.
 */
class EditionAdapter(
    val coverPlaceholderFactory: CoverFactory,
    private val listener: ItemGestureListener
) : RecyclerView.Adapter<EditionAdapter.EditionViewHolder>() {
    var editions: List<Edition> = emptyList()
    /**
     * NO_POSITION is -1, which no bound position equals, so no row is activated.
     */
    var selectedEdition: Int = RecyclerView.NO_POSITION

    /**
     * Reuses view_search_result's ids: the publish date goes into firstPublish, publishers into
     * authors, and editionsCount is left empty.
     */
    class EditionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: MaterialTextView = view.findViewById<MaterialTextView>(R.id.title)!!
        val firstPublish: MaterialTextView = view.findViewById<MaterialTextView>(R.id.firstPublish)!!
        val authors: MaterialTextView = view.findViewById<MaterialTextView>(R.id.authors)!!
        val editionsCount: MaterialTextView = view.findViewById<MaterialTextView>(R.id.editionsCount)!!
        val cover: ImageView = view.findViewById<ImageView>(R.id.cover)!!
    }

    override fun getItemCount(): Int = editions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditionViewHolder {
        val holder = EditionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_search_result, parent, false)
        )
        holder.itemView.setOnClickListener {
            // The position is read at tap time rather than bind time, so it stays correct after
            // moves; taps on a row with no current position are dropped.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener.onItemTapped(position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: EditionViewHolder, position: Int) {
        val edition = editions[position]
        holder.title.text = edition.title
        holder.firstPublish.textOrGone = edition.publishDate
        // Publishers are joined with commas; when there are none, the empty string becomes null
        // before it reaches textOrGone.
        holder.authors.textOrGone = edition.publishers.joinToString(", ") { it.name }.ifEmpty { null }
        holder.editionsCount.textOrGone = null
        holder.itemView.isActivated = position == selectedEdition
        // Loads the first cover value, if there is one; into() replaces the recycled view's
        // earlier request even when the model is null.
        Glide.with(holder.cover).load(edition.cover?.values?.firstOrNull()).into(holder.cover)
    }
}
