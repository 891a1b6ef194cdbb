/*
 * Shows search results in a RecyclerView, one row per entry of results, with the row at
 * selectedPosition drawn as selected. onCreateViewHolder inflates the row layout, looks up its
 * four text views and its cover, and wraps them in a ClippingDetailBinding held by
 * ResultViewHolder. onBindViewHolder then fills those views from the result at that position.
 * Glide loads the cover image, and a cover built by the injected factory shows until it arrives.
 * Setting results or selectedPosition does not notify the adapter, so callers must trigger the
 * redraw themselves.
 */
package search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import me.solrodor.kippi.R
import me.solrodor.kippi.view.attribution.search.view.SearchResultView
import me.solrodor.kippi.widgets.isbn.BookCover
import app.ui.binding.ClippingDetailBinding
import app.cover.CoverFactory
import me.solrodor.kippi.view.attribution.search.model.SearchResult
import views.textOrGone

class SearchResultAdapter(
    val coverPlaceholderFactory: CoverFactory
) : RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder>() {
    /**
     * Rows in display order; getItemCount and onBindViewHolder both read this list.
     */
    var results: List<SearchResult> = emptyList()
    /**
     * The adapter position drawn as selected; NO_POSITION (-1) matches no row, so by default
     * nothing is highlighted.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    /** The rows and the selected one under the names the search screen uses. */
    var items: List<SearchResult>
        get() = results
        set(value) { results = value }
    /**
     * Aliases selectedPosition, so writing either name changes the same highlighted row.
     */
    var selectedItem: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }

    /**
     * Keeps the binding and direct references to its views, so binding a row needs no view
     * lookups.
     */
    class ResultViewHolder(
        val coverPlaceholderFactory: CoverFactory,
        val container: ClippingDetailBinding
    ) : RecyclerView.ViewHolder(container.root) {
        val title = container.title
        val cover = container.cover
        val firstPublish = container.firstPublish
        val authors = container.authors
        val editionsCount = container.editionsCount
    }

    override fun getItemCount(): Int {
        return results.size
    }

    /**
     * Returns only when every expected child id is found, and throws NullPointerException
     * otherwise; the root must also be a SearchResultView, or the cast below fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.view_search_result, parent, false)
        // Bind each child view; the error names the first one missing from the layout
        var missingId = R.id.authors
        val authors = ViewBindings.findChildViewById<MaterialTextView>(root, R.id.authors)
        if (authors != null) {
            missingId = R.id.cover
            val cover = ViewBindings.findChildViewById<BookCover>(root, R.id.cover)
            if (cover != null) {
                missingId = R.id.editionsCount
                val editionsCount =
                    ViewBindings.findChildViewById<MaterialTextView>(root, R.id.editionsCount)
                if (editionsCount != null) {
                    missingId = R.id.firstPublish
                    val firstPublish =
                        ViewBindings.findChildViewById<MaterialTextView>(root, R.id.firstPublish)
                    if (firstPublish != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<MaterialTextView>(root, R.id.title)
                        if (title != null) {
                            // The cast throws ClassCastException if the inflated layout's root is
                            // some other view type.
                            val container = ClippingDetailBinding(
                                root as SearchResultView,
                                authors,
                                cover,
                                editionsCount,
                                firstPublish,
                                title,
                                3
                            )
                            return ResultViewHolder(coverPlaceholderFactory, container)
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the last id tried into
        // its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }

    /**
     * Every bind rewrites the text, the cover and the selected state, so a recycled row keeps
     * nothing from its earlier result.
     */
    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        results[position].let { searchResult ->
            holder.title.text = searchResult.title
            // A null year yields null text, while a year such as 1954 yields "First published in
            // 1954".
            holder.firstPublish.textOrGone =
                searchResult.firstPublishYear?.let { "First published in $it" }
            holder.authors.textOrGone = searchResult.authorNames
            holder.editionsCount.textOrGone =
                when (val c = searchResult.editionCount) {
                    // An unknown count or a count of 1 yields null, so only other counts get text;
                    // for example, 12 gives "12 editions".
                    null, 1 -> null
                    else -> "$c editions"
                }
        }
        // The URL is the kippi.openlibrary.rootUrl system property, or the covers.openlibrary.org
        // default when it is unset, followed by b/id/<coverId>-M.jpg; for example, coverId 42
        // gives b/id/42-M.jpg.
        results[position].let { searchResult ->
            Glide.with(holder.cover)
                .load((System.getProperty("kippi.openlibrary.rootUrl") ?: "https://covers.openlibrary.org/") + "b/id/${searchResult.coverId}-M.jpg")
                .placeholder(
                    holder.coverPlaceholderFactory.createCover(
                        holder.cover,
                        searchResult
                    )
                )
                .into(holder.cover)
        }

        (holder.container.root as SearchResultView).isSelected = position == selectedPosition
    }
}
