package app.ui

import books.view.BooksBinding
import app.base.BaseFragment
import events.EventRelay

/**
 * The books page: empty-state buttons (scan ISBN on events, search online on bookEvents) and the
 * cover grid's taps (itemSelectionEvents) and long presses (itemPositionEvents), by position.
 */
interface BooksView : BaseFragment<BooksView, BooksViewState, BooksBinding> {
    fun events(): EventRelay<Any>
    fun bookEvents(): EventRelay<Any>
    fun itemPositionEvents(): EventRelay<Int>
    fun itemSelectionEvents(): EventRelay<Int>
}
