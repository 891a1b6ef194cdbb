package me.solrodor.kippi.view.attribution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import app.base.BaseMviFragment
import app.di.AppComponent
import app.ui.binding.WrappedViewBinding
import app.ui.getActivityComponent
import app.ui.getCachedArguments
import app.ui.setCachedArguments
import attributionmvi.AttributionScreen
import attributionmvi.AttributionState
import books.view.BooksFragment
import events.EventRelay
import io.reactivex.Observable
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.attribution.mvi.AttributionPresenter
import me.solrodor.kippi.view.tagandattribution.AttributionView
import ui.ViewBindingHolder

/**
 * Page 1 of the tags and attribution sheet: hosts the books page (BooksFragment) for the clip in
 * the "clip" argument; the books and the picked book go on to the edit screen.
 */
class AttributionFragment :
    BaseMviFragment<AttributionScreen, AttributionState, AttributionPresenter, ViewBindingHolder<WrappedViewBinding>>(),
    AttributionScreen {

    /** The stored books, as the books page loads them. */
    val booksRelay = EventRelay<List<Book>>()
    private val bookRelay = EventRelay<Book>()

    override var binding: ViewBindingHolder<WrappedViewBinding> by AutoClearedValue(null)

    override fun selectedBook(): Observable<Book> = bookRelay

    override fun openBooksClick(): Observable<List<Book>> = booksRelay

    override fun createPresenter(): AttributionPresenter {
        val component = getActivityComponent() as AppComponent.ActivityComponentImpl
        return AttributionPresenter(component.appComponent.biLoggerInteractorProvider.get())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = AttributionView(inflater.context, null).apply {
            id = R.id.attributionBooksContainer
            orientation = LinearLayout.VERTICAL
        }
        binding = ViewBindingHolder { WrappedViewBinding(root, root, 0) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The books page sizes its covers from this page's width, so it is added once laid out.
        view.doOnLayout {
            if (childFragmentManager.findFragmentById(R.id.attributionBooksContainer) == null) {
                val books = BooksFragment()
                books.setCachedArguments(bundleOf("clip" to getCachedArguments()["clip"]))
                childFragmentManager.beginTransaction().add(R.id.attributionBooksContainer, books).commit()
            }
        }
    }
}
