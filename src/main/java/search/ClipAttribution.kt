package search

import androidx.fragment.app.Fragment
import app.ui.ThreadUtils
import appsession.BookActions
import helpers.findModalFragment
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.view.addclip.AddClipFragment
import me.solrodor.kippi.view.edit.EditClippingFragment

/**
 * Off the main thread: saves [book] through saveBook, then, on the main thread, hands it as stored
 * (with its id) to the clip editor below the modal that [screen] is in, as a tap on the books page
 * does. The main-thread step is posted before the modal closes.
 */
fun BookActions.saveAndAttribute(book: Book, screen: Fragment) {
    val stored = book.copy(id = saveBook(book))
    ThreadUtils.runOnMainThread { clipEditor(screen)?.bookSelections?.accept(stored) }
}

/** The editor the modal was opened from: the edit screen, or the one inside the add-clip screen. */
private fun clipEditor(screen: Fragment): EditClippingFragment? =
    when (val below = findModalFragment(screen)?.parentFragmentManager?.primaryNavigationFragment) {
        is AddClipFragment -> below.editClippingFragment
        else -> below as? EditClippingFragment
    }
