package me.solrodor.kippi.view.addclip

import addtags.AddTagsFragment
import addtags.TagsAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.zentenor.Clipping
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
import org.junit.Assert.assertTrue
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
    private fun idle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? {
        for (fragment in manager.fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            find(fragment.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    private fun start(): MainActivity {
        // As on a device, unbinding a service that was never bound throws (CustomTabsInteractor catches it).
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "A quote")
        return Robolectric.buildActivity(MainActivity::class.java, share).setup().get().also { idle() }
    }

    private fun tagViews(activity: MainActivity): List<TagView> {
        val list = find(activity.supportFragmentManager, AddTagsFragment::class.java)!!.binding.binding.tagsRecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TagView>()
    }

    /** The stored clips, as the list screen would see them. */
    private fun clips(activity: MainActivity): List<Clipping> {
        val live = activity.activityComponent.appComponent.modelProvider.get().zentenorResult
        val observer = Observer<List<Clipping>> {}
        live.observeForever(observer)
        idle()
        live.removeObserver(observer)
        return live.value!!
    }

    private fun okDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun savesTheSharedTextWithATagAndABook() {
        val activity = start()
        assertEquals(R.id.addClipFragment, activity.navigator.navController.currentDestination!!.id)
        val addClip = find(activity.supportFragmentManager, AddClipFragment::class.java)!!
        assertEquals("A quote", addClip.editClippingFragment.binding.editText.text.toString())
        val model = activity.activityComponent.appComponent.modelProvider.get()

        val tag = tagViews(activity).first()
        val tagName = tag.text.toString()
        tag.performClick()
        idle()
        val books = find(activity.supportFragmentManager, BooksFragment::class.java)!!
        val book: Book = model.booksResult.value!!.first()
        books.onItemRemoved(0)
        idle()
        addClip.editClippingFragment.hasItem(R.id.action_save)
        idle()

        assertEquals(R.id.zentenorFragment, activity.navigator.navController.currentDestination!!.id)
        val saved = model.zentenorResult.value!!.single { it.text == "A quote" }
        assertEquals(listOf(tagName), saved.tags.map { it.text })
        assertEquals(book.id, saved.book!!.id)
    }

    @Test
    fun saveNewSavesAndStartsAFreshEditor() {
        val activity = start()
        val addClip = find(activity.supportFragmentManager, AddClipFragment::class.java)!!
        addClip.hasItem(R.id.action_save_new_clip)
        idle()
        assertEquals(R.id.addClipFragment, activity.navigator.navController.currentDestination!!.id)
        assertEquals("", addClip.editClippingFragment.binding.editText.text.toString())
        assertEquals(1, clips(activity).count { it.text == "A quote" })
    }

    @Test
    fun aLongPressOnACoverDeletesTheBook() {
        val activity = start()
        val books = activity.activityComponent.appComponent.modelProvider.get().booksResult
        val first = books.value!!.first()
        find(activity.supportFragmentManager, BooksFragment::class.java)!!.onItemInserted(0)
        idle()
        okDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(books.value!!.any { it.id == first.id })
    }

    @Test
    fun createsAndDeletesATag() {
        val activity = start()
        val model = activity.activityComponent.appComponent.modelProvider.get()
        find(activity.supportFragmentManager, AddTagsFragment::class.java)!!.binding.binding.button.performClick()
        idle()
        val dialog = okDialog()
        dialog.findViewById<TextInputDialog>(R.id.createTagInput)!!.editText!!.setText("stoicism")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(model.tagsResult.value!!.any { it.text == "stoicism" })

        // A long press on the new chip (TagLongClickListener hands its position to the fragment).
        val addTags = find(activity.supportFragmentManager, AddTagsFragment::class.java)!!
        val tags = (addTags.binding.binding.tagsRecyclerView.adapter as TagsAdapter).items
        addTags.onItemInserted(tags.indexOfFirst { (it as Tag).text == "stoicism" })
        idle()
        okDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(model.tagsResult.value!!.any { it.text == "stoicism" })
    }

    @Test
    fun theFreeTextFabOpensTheEditorAndBackWithUnsavedTextAsksToDiscard() {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        find(activity.supportFragmentManager, ZentenorFragment::class.java)!!.onActionClicked(R.id.freeTextFab)
        idle()
        val addClip = find(activity.supportFragmentManager, AddClipFragment::class.java)!!
        addClip.editClippingFragment.binding.editText.setText("Unsaved words")
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.addClipFragment, activity.navigator.navController.currentDestination!!.id)
        okDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(R.id.zentenorFragment, activity.navigator.navController.currentDestination!!.id)
        val model = activity.activityComponent.appComponent.modelProvider.get()
        assertFalse(model.zentenorResult.value!!.any { it.text == "Unsaved words" })
    }

    @Test
    fun editsAStoredClipInPlaceAndRemovesItsTag() {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val model = activity.activityComponent.appComponent.modelProvider.get()
        val list = find(activity.supportFragmentManager, ZentenorFragment::class.java)!!
        val items = (list.binding.recyclerView.adapter as ZentenorAdapter).items
        val index = items.indexOfFirst { it.tags.isNotEmpty() }
        val clip = items[index]
        list.onItemRemoved(index)
        idle()
        list.hasItem(R.id.action_edit)
        idle()
        val edit = find(activity.supportFragmentManager, EditClippingFragment::class.java)!!
        assertEquals(clip.text, edit.binding.editText.text.toString())
        edit.binding.editText.setText("Edited")
        // A click on a chip of the clip's own tag takes the tag off.
        val addTags = find(activity.supportFragmentManager, AddTagsFragment::class.java)!!
        val tags = (addTags.binding.binding.tagsRecyclerView.adapter as TagsAdapter).items
        addTags.onItemRemoved(tags.indexOfFirst { (it as Tag).text == clip.tags.first().text })
        idle()
        edit.hasItem(R.id.action_save)
        idle()

        val saved = model.zentenorResult.value!!.single { it.id == clip.id }
        assertEquals("Edited", saved.text)
        assertEquals(clip.tags.drop(1).map { it.text }, saved.tags.map { it.text })
        assertEquals(clip.book?.id, saved.book?.id)
    }
}
