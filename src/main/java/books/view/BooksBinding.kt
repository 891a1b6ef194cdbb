/*
 * Inflates the books layout by hand and wraps its views in FragBooksBinding, throwing at once if a
 * required child view is absent. When the empty-state stub is later inflated, its view is wrapped
 * in a FabMenuBinding.
 */
package books.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.fab.actions.MiniFloatingActionButton
import app.ui.binding.FabMenuBinding
import me.solrodor.kippi.databinding.FragBooksBinding
import ui.ViewBindingHolder

class BooksBinding(inflater: LayoutInflater, group: ViewGroup?) : ViewBindingHolder<FragBooksBinding>(inflate@{
    val view = inflater.inflate(R.layout.frag_books, group, false)
    /**
     * missingId follows the view being looked up, so the exception at the end names the first ID
     * that was not found.
     */
    var missingId = R.id.booksRecyclerView
    val booksRecyclerView = view.findViewById<RecyclerView>(R.id.booksRecyclerView)
    if (booksRecyclerView != null) {
        missingId = R.id.emptyState
        val emptyState = view.findViewById<ViewStub>(R.id.emptyState)
        if (emptyState != null) {
            return@inflate FragBooksBinding(view as ConstraintLayout, booksRecyclerView, emptyState)
        }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}) {

    private lateinit var fabMenuBinding: FabMenuBinding

    init {
        // The listener runs only when the stub is inflated, so fabMenuBinding stays uninitialised
        // until the empty state is first shown.
        binding.emptyState.setOnInflateListener { _, view ->
            fabMenuBinding = FabMenuBinding(view as ConstraintLayout, view.findViewById<MiniFloatingActionButton>(R.id.emptyStateScanIsbnFab)!!)
        }
    }

}
