package me.solrodor.kippi.view.books.mvi

import app.ui.BooksViewState

/**
 * No-op consumer for doOnNext on the states stream.
 */
class StateIgnorer : (BooksViewState) -> Unit {
    override fun invoke(state: BooksViewState) {
        // intentionally does nothing with the new state
    }
}
