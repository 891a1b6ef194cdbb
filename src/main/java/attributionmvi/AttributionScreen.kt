package attributionmvi

import app.base.BaseFragment
import app.ui.binding.WrappedViewBinding
import io.reactivex.Observable
import me.solrodor.kippi.businesslogic.model.Book
import ui.ViewBindingHolder

/** The attribution screen: the book picked, and the book sources loaded. */
interface AttributionScreen : BaseFragment<AttributionScreen, AttributionState, ViewBindingHolder<WrappedViewBinding>> {
    fun selectedBook(): Observable<Book>

    fun openBooksClick(): Observable<List<Book>>
}
