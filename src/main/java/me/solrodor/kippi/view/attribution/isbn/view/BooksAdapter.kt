/*
 * Draws the books page's cover grid. Each holder's cover is sized from the given dimensions.
 * Binding draws the book's cover through the factory and outlines it when its id equals
 * selectedId. The owner sets books and selectedId and must notify the adapter afterwards, because
 * neither setter refreshes the list.
 */
package me.solrodor.kippi.view.attribution.isbn.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import app.cover.CoverFactory
import books.view.CoverDimensions
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.widgets.isbn.BookCover

/**
 * The cover grid of the books page: one placeholder cover per book, outlined when it is the
 * selected one (selectedId, 0 for none).
 */
internal class BooksAdapter(
    private val dimensions: CoverDimensions,
    private val coverFactory: CoverFactory
) : RecyclerView.Adapter<BooksAdapter.CoverHolder>() {
    var books: List<Book> = emptyList()
    var selectedId: Long = 0L

    class CoverHolder(val cover: BookCover) : RecyclerView.ViewHolder(cover)

    override fun getItemCount() = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverHolder {
        val cover = BookCover(parent.context, null)
        cover.layoutParams = FlexboxLayoutManager.LayoutParams(dimensions.coverWidth, dimensions.coverHeight)
        return CoverHolder(cover)
    }

    override fun onBindViewHolder(holder: CoverHolder, position: Int) {
        val book = books[position]
        holder.cover.setImageDrawable(coverFactory.createCover(holder.cover, book))
        // With selectedId 0, no cover is outlined unless some book has id 0.
        holder.cover.isSelected = book.id == selectedId
        holder.cover.invalidate()
    }
}
