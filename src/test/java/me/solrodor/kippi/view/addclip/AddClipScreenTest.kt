/*
 * Drives MainActivity's add-clip and edit screens through the views and callbacks a user would
 * reach. Fragments are found in the tree, chips and covers are tapped or long-pressed, and
 * confirmation dialogs are answered with their positive button. idleMain follows each step so
 * background writes and LiveData updates land before the next check. Results are read back from
 * the shared view model's LiveData or the stored clips, covering the path from UI action to
 * database and back.
 */
package me.solrodor.kippi.view.addclip

import addtags.AddTagsFragment
import addtags.TagsAdapter
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import books.view.BooksFragment
import app.zentenor.view.ZentenorAdapter
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.view.edit.EditClippingFragment
import me.solrodor.kippi.view.zentenor.ZentenorFragment
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.widgets.TagView
import me.solrodor.kippi.widgets.TextInputDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import me.solrodor.kippi.findFragment
import me.solrodor.kippi.idleMain
import me.solrodor.kippi.tapAddClipAction
import me.solrodor.kippi.storedClips
import me.solrodor.kippi.tapTopBarItem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The add-clip screen as a shared text opens it: text, tags, book, save. */
@RunWith(RobolectricTestRunner::class)
class AddClipScreenTest {
    /**
     * Launching with a shared text opens the activity straight on the add-clip screen with that
     * text filled in.
     */
    private fun start(): MainActivity {
        // As on a device, unbinding a service that was never bound throws (CustomTabsInteractor catches it).
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "A quote")
        return Robolectric.buildActivity(MainActivity::class.java, share).setup().get().also { idleMain() }
    }

    private fun tagViews(activity: MainActivity): List<TagView> {
        // Only children currently laid out are visited, so chips scrolled out of view are not
        // returned.
        val list = findFragment(activity.supportFragmentManager, AddTagsFragment::class.java)!!.binding.binding.tagsRecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TagView>()
    }

    /**
     * Takes the most recently shown dialog, so it must be called right after the action that opens
     * the dialog to be answered.
     */
    private fun okDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** The top bar's Save (save-new, the screen's only item) stores the clip once and starts a fresh editor. */
    @Test
    fun savesTheSharedTextOnceWithATagAndABook() {
        val activity = start()
        assertEquals(R.id.addClipFragment, activity.navigator.navController.currentDestination!!.id)
        val addClip = findFragment(activity.supportFragmentManager, AddClipFragment::class.java)!!
        assertEquals("A quote", addClip.editClippingFragment.binding.editText.text.toString())
        val model = activity.activityComponent.appComponent.modelProvider.get()

        // The first laid-out chip is picked whatever its name, and its text is kept for the check
        // after saving.
        val tag = tagViews(activity).first()
        val tagName = tag.text.toString()
        tag.performClick()
        idleMain()
        val books = findFragment(activity.supportFragmentManager, BooksFragment::class.java)!!
        val book: Book = model.booksResult.value!!.first()
        // The expected book was taken from position 0 of booksResult, the same position tapped
        // here.
        books.onItemTapped(0)
        idleMain()
        tapTopBarItem(activity, R.id.action_save_new_clip)

        assertEquals(R.id.addClipFragment, activity.navigator.navController.currentDestination!!.id)
        // The empty editor on the same destination shows that a fresh editor started after saving.
        assertEquals("", addClip.editClippingFragment.binding.editText.text.toString())
        val stored = storedClips(activity)
        val saved = stored.single { it.text == "A quote" }
        assertEquals(listOf(tagName), saved.tags.map { it.text })
        assertEquals(book.id, saved.book!!.id)
        // Saving the shared text must not also have stored an empty clip.
        assertFalse(stored.any { it.text.isBlank() })
    }

    @Test
    fun aLongPressOnACoverDeletesTheBook() {
        val activity = start()
        val books = activity.activityComponent.appComponent.modelProvider.get().booksResult
        val first = books.value!!.first()
        // Calls the fragment's long-press handler directly instead of sending a touch.
        findFragment(activity.supportFragmentManager, BooksFragment::class.java)!!.onItemLongPressed(0)
        idleMain()
        // The book is only deleted once the confirmation dialog's positive button is pressed.
        okDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        assertFalse(books.value!!.any { it.id == first.id })
    }

    @Test
    fun createsAndDeletesATag() {
        val activity = start()
        val model = activity.activityComponent.appComponent.modelProvider.get()
        // The tags panel's button opens the create-tag dialog answered below.
        findFragment(activity.supportFragmentManager, AddTagsFragment::class.java)!!.binding.binding.button.performClick()
        idleMain()
        val dialog = okDialog()
        dialog.findViewById<TextInputDialog>(R.id.createTagInput)!!.editText!!.setText("stoicism")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        assertTrue(model.tagsResult.value!!.any { it.text == "stoicism" })

        // A long press on the new chip (TagLongClickListener hands its position to the fragment).
        val addTags = findFragment(activity.supportFragmentManager, AddTagsFragment::class.java)!!
        val tags = (addTags.binding.binding.tagsRecyclerView.adapter as TagsAdapter).items
        // The index into the adapter's items, which also hold section titles, is the position the
        // long-press handler receives.
        addTags.onItemLongPressed(tags.indexOfFirst { (it as Tag).text == "stoicism" })
        idleMain()
        okDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        assertFalse(model.tagsResult.value!!.any { it.text == "stoicism" })
    }

    @Test
    fun theFreeTextFabOpensTheEditorAndBackWithUnsavedTextAsksToDiscard() {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMain()
        // This test starts without a share, so the list screen's + button is used to reach the
        // editor.
        tapAddClipAction(activity, R.id.freeTextFab)
        idleMain()
        // The + button's mini buttons left with it.
        assertNull(activity.findViewById(R.id.freeTextFab))
        val addClip = findFragment(activity.supportFragmentManager, AddClipFragment::class.java)!!
        addClip.editClippingFragment.binding.editText.setText("Unsaved words")
        idleMain()
        // With unsaved text, Back keeps the add-clip screen and shows a discard dialog, as the
        // next assertion checks.
        activity.onBackPressedDispatcher.onBackPressed()
        idleMain()
        assertEquals(R.id.addClipFragment, activity.navigator.navController.currentDestination!!.id)
        // Confirming the discard returns to the list without storing the text.
        okDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        assertEquals(R.id.zentenorFragment, activity.navigator.navController.currentDestination!!.id)
        val model = activity.activityComponent.appComponent.modelProvider.get()
        assertFalse(model.zentenorResult.value!!.any { it.text == "Unsaved words" })
    }

    @Test
    fun editsAStoredClipInPlaceAndRemovesItsTag() {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMain()
        val model = activity.activityComponent.appComponent.modelProvider.get()
        val list = findFragment(activity.supportFragmentManager, ZentenorFragment::class.java)!!
        val items = (list.binding.recyclerView.adapter as ZentenorAdapter).items
        // Picks the first clip that has a tag, because the test removes one.
        val index = items.indexOfFirst { it.tags.isNotEmpty() }
        val clip = items[index]
        list.onItemTapped(index)
        idleMain()
        // The test relies on this call to open the editor for the selected clip, which the next
        // lookup must then find.
        list.hasItem(R.id.action_edit)
        idleMain()
        val edit = findFragment(activity.supportFragmentManager, EditClippingFragment::class.java)!!
        assertEquals(clip.text, edit.binding.editText.text.toString())
        edit.binding.editText.setText("Edited")
        // A click on a chip of the clip's own tag takes the tag off.
        val addTags = findFragment(activity.supportFragmentManager, AddTagsFragment::class.java)!!
        val tags = (addTags.binding.binding.tagsRecyclerView.adapter as TagsAdapter).items
        // Tapping the chip of the clip's first tag takes that tag off the clip.
        addTags.onItemTapped(tags.indexOfFirst { (it as Tag).text == clip.tags.first().text })
        idleMain()
        // Saving in place keeps the clip's id, which the lookup below depends on.
        edit.hasItem(R.id.action_save)
        idleMain()

        val saved = model.zentenorResult.value!!.single { it.id == clip.id }
        assertEquals("Edited", saved.text)
        // Only the first tag was removed, so the remaining tags stay in their order.
        assertEquals(clip.tags.drop(1).map { it.text }, saved.tags.map { it.text })
        // The book stays attached, or stays absent if the clip had none.
        assertEquals(clip.book?.id, saved.book?.id)
    }
}
