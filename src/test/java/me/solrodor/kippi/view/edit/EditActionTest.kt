/*
 * Tests EditAction reducers in isolation. Each action's reduce takes an EditState and returns a
 * new one, and the tests chain these results to check the text, the tags, the selected book and
 * whether the top bar's save button is enabled. Robolectric with a plain Application supplies
 * Android resources without starting the app.
 */
package me.solrodor.kippi.view.edit

import android.app.Application
import app.ui.edit.EditState
import app.zentenor.Clipping
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditActionTest {
    /**
     * Reads the enabled flag of the save button from a reduced state; the !! fails the test if the
     * top bar has no save button.
     */
    private fun saveEnabled(state: EditState) = state.screen.topBar.rightButtons.buttons[R.id.action_save]!!.enabled

    @Test
    fun typingEnablesSaveOnlyWhileTheTextDiffersFromTheClip() {
        // SetText sets the clip's own text, so right after it there is nothing to save.
        val state = EditAction.SetText("a quote").reduce(EditState())
        assertFalse(saveEnabled(state))
        assertTrue(saveEnabled(EditAction.TextChange("a quote!").reduce(state)))
        // Reduced from state again, not from the edited result: typing the original text back
        // disables save.
        assertFalse(saveEnabled(EditAction.TextChange("a quote").reduce(state)))
    }

    @Test
    fun addingAndRemovingTagsChangesTheClipToSave() {
        val old = Tag("old", id = 3)
        // The clip and the state start with the same single tag.
        val state = EditState(item = Clipping("q", arrayListOf(old)), tags = listOf(old))

        val added = EditAction.AddTag(Tag("new", id = 5)).reduce(state)
        assertEquals(listOf("old", "new"), added.tags.map { it.text })
        // AddTag updates both the state's tag list and the clip that will be saved.
        assertEquals(listOf("old", "new"), added.item.tags.map { it.text })
        assertTrue(saveEnabled(added))

        val removed = EditAction.RemoveTag(old).reduce(added)
        assertEquals(listOf("new"), removed.item.tags.map { it.text })
        // The tag that was on the clip from the start is listed in deletedTags after its removal.
        assertEquals(listOf(old), removed.item.deletedTags)
    }

    @Test
    fun pickingTheSelectedBookAgainUnselectsIt() {
        val book = Book(title = "A book", id = 7)
        val picked = EditAction.SelectBook(book).reduce(EditState())
        assertEquals(book, picked.selectedBook)
        assertTrue(saveEnabled(picked))
        // Applying the same SelectBook to picked clears the selection.
        assertNull(EditAction.SelectBook(book).reduce(picked).selectedBook)
    }
}
