/*
 * Presenter for the attribution screen that passes the view's book picks and loaded book lists up
 * to the enclosing EditClippingFragment. Each intent forwards its value to a relay on that parent,
 * then becomes an AttributionRepoChange; the two streams are merged and folded with scan into the
 * state that renderState draws.
 */
package me.solrodor.kippi.view.attribution.mvi

import android.os.Bundle
import android.util.Log

import appsession.AnalyticsTracker

import attributionmvi.AttributionRepoChange
import attributionmvi.AttributionScreen
import attributionmvi.AttributionState

import app.encoders.LogTags
import app.ui.binding.WrappedViewBinding

import io.reactivex.Observable

import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.view.edit.EditClippingFragment

import ui.ViewBindingHolder

class AttributionPresenter(val analytics: AnalyticsTracker) :
    BasePresenter<AttributionScreen, AttributionState, ViewBindingHolder<WrappedViewBinding>>() {
    val screenName = "attribution"

    /**
     * Both streams cast their parent to EditClippingFragment, so this presenter only works when
     * hosted inside that fragment; any other parent makes the first event throw.
     */
    override fun bindIntents() {
        // Hands the picked book to the parent edit screen
        val openSelections = intent { view: AttributionScreen -> view.selectedBook() }.doOnNext { book: Book ->
            Log.i(LogTags.tag(this), "Book selected ${book.title}"); (fragment.parentFragment as EditClippingFragment).bookSelections.accept(book)
        }.flatMap { _: Book -> Observable.just(AttributionRepoChange()) }
        // Hands the loaded book sources to the parent edit screen
        val selectedBooks = intent { view: AttributionScreen -> view.openBooksClick() }.doOnNext { books: List<Book> ->
            Log.i(LogTags.tag(this), "Book sources loaded"); (findParentHost() as EditClippingFragment).books.accept(books)
        }.flatMap { _: List<Book> -> Observable.just(AttributionRepoChange()) }
        // Scan emits its seed first, so the view renders initialState on subscribe and then once
        // per event; options are copied unchanged, so two book picks give three renders of equal
        // state.
        subscribeViewState(
            Observable.merge(openSelections, selectedBooks)
                .scan(initialState()) { oldState: AttributionState, _: AttributionRepoChange ->
                    oldState.copy(
                        options = oldState.options
                    )
                }
        ) { view, state -> view.renderState(state) }
    }

    /**
     * The bundle is ignored, so every creation starts from a fresh AttributionState.
     */
    override fun createState(bundle: Bundle?) = AttributionState()

    /**
     * Logs one screen view under screenName on each attach.
     */
    override fun onViewAttached() {
        analytics.logScreenView(screenName)
    }
}
