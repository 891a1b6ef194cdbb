package me.solrodor.kippi.view.attribution.mvi

import android.os.Bundle
import android.util.Log

import analytics.Analytics

import attributionmvi.AttributionRepoChange
import attributionmvi.AttributionState

import app.encoders.xd_2

import gd.g_2

import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.view.edit.EditClippingFragment

import vc.b_2

import xc.a_2

/**
 * Presenter for the attribution screen. Every event is forwarded to the parent edit screen, and
 * the view state only changes as a copy of the previous one.
 */
class AttributionPresenter(val analytics: Analytics) : BasePresenter() {
    val screenName = "attribution"

    /**
     * Both handlers cast the parent to EditClippingFragment, so this presenter must run inside one
     * or the cast throws.
     */
    override fun subscribe() {
        // Hands the picked book to the parent edit screen
        val openSelections = g_2(intent { it.selectedBook() }) { book: Book ->
            Log.i(xd_2.I(this), "Book selected ${book.title}"); (fragment.parentFragment as EditClippingFragment).sourceRelay.e(book)
        }.o { _: Book -> b_2.i(AttributionRepoChange()) }
        // Hands the loaded book sources to the parent edit screen
        val selectedBooks = g_2(intent { it.openBooksClick() }) { books: List<Book> ->
            Log.i(xd_2.I(this), "Book sources loaded"); (parentHost as EditClippingFragment).listRelay.e(books)
        }.o { _: List<Book> -> b_2.i(AttributionRepoChange()) }
        // Each book or list event yields a fresh copy of the previous state with unchanged
        // options.
        subscribeViewState(
            b_2.j(openSelections, selectedBooks)
                .l(initialState()) { oldState: AttributionState, _: AttributionRepoChange ->
                    oldState.copy(
                        options = oldState.options
                    )
                }
                .k(a_2.a())
        ) { view, state -> view.render(state) }
    }

    /**
     * The bundle is ignored, so state is never restored from it.
     */
    override fun createState(bundle: Bundle?) = AttributionState()

    /**
     * Logs "attribution" on every attach, not once per screen.
     */
    override fun onViewAttached() {
        analytics.logScreenView(screenName)
    }
}
