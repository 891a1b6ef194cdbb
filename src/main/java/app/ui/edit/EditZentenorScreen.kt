package app.ui.edit

import app.base.BaseFragment
import events.EventRelay
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag

/**
 * The screen type is its own first type argument, tying BaseFragment to EditState and
 * EditZentenorView.
 * The relays are the editor's intents.
 */
interface EditZentenorScreen : BaseFragment<EditZentenorScreen, EditState, EditZentenorView> {
    val textChanges: EventRelay<String>
    // true: save and open a fresh editor, false: save and close.
    val saveRequests: EventRelay<Boolean>
    val closeRequests: EventRelay<Any>
    val tagSelections: EventRelay<Tag>
    val tagRemovals: EventRelay<Tag>
    val deleteRequests: EventRelay<Any>
    val slideOffsets: EventRelay<Float>
    val bookSelections: EventRelay<Book>
    val books: EventRelay<List<Book>>
    val heightChanges: EventRelay<Int>
    val addSourceClicks: EventRelay<Any>
    val scanIsbnClicks: EventRelay<Any>
    val searchOnlineClicks: EventRelay<Any>
    val discardRequests: EventRelay<Any>

    fun discard()
}
