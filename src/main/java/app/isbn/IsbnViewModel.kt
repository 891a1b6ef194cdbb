package app.isbn

import app.base.BaseFragment
import events.EventRelay

internal interface IsbnViewModel :
    BaseFragment<IsbnViewModel, IsbnState, IsbnCameraViewHolder> {
    /**
     * Both relays leave their element type open as a star projection.
     */
    val isbnFlow: EventRelay<*>
    val booksFlow: EventRelay<*>
}
