package me.solrodor.kippi.view.books.mvi

/**
 * No-op consumer for doOnNext on the states stream.
 */
class StateIgnorer : (BooksState) -> Unit {
    override fun invoke(p1: BooksState) {
        // intentionally does nothing with the new state
    }
}
