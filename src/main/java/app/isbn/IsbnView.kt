package app.isbn

import app.base.BaseFragment
import events.EventRelay

internal interface IsbnView :
    BaseFragment<IsbnView, IsbnState, IsbnBinding> {
    /**
     * Each barcode read, and the camera-ready signal.
     */
    val isbnFlow: EventRelay<String>
    val booksFlow: EventRelay<Any>
}
