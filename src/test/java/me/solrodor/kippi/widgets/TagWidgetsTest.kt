/*
 * Robolectric tests build custom widgets directly on an application context themed with AppTheme,
 * with no activity. They check TagView checking and drawing, Button listener handling, the
 * CenteredToolbar icon check, the ClipEditText initial-text rule, the ViewMoreTagsButton label and
 * Tag.hasValue. Where a tap starts an animation, the main looper is idled for 500 ms before the
 * state is read.
 */
package me.solrodor.kippi.widgets

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Tag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagWidgetsTest {
    /**
     * The theme wrapper lets the widgets resolve the app's theme attributes and styles.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun aCheckableTagAnimatesToCheckedAndBackAndCallsItsListener() {
        val tag = TagView(context)
        var clicks = 0
        // The click listener counts every tap, in addition to the check toggle that the tap
        // causes.
        tag.setOnClickListener { clicks++ }
        tag.checkable = true

        tag.performClick()
        // Idling the looper for 500 ms lets the check animation finish before isChecked is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertTrue(tag.isChecked)
        assertEquals(1, clicks)

        tag.performClick()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertFalse(tag.isChecked)
        assertEquals(2, clicks)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTickOfACheckedTagStaysOffTheTrailingSpacing() {
        // NATIVE graphics mode makes draw() produce real pixels, which the loop below reads.
        val tag = TagView(context)
        tag.text = "poetry"
        tag.isChecked = true
        // Unspecified specs let the tag take the size it wants. Layout at that size has to come
        // before drawing into a bitmap of the same size.
        tag.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        tag.layout(0, 0, tag.measuredWidth, tag.measuredHeight)
        val bitmap = Bitmap.createBitmap(tag.width, tag.height, Bitmap.Config.ARGB_8888)
        tag.draw(Canvas(bitmap))
        // The tag style's 8dp spacing at mdpi: the white tick stays off it.
        for (x in tag.width - 8 until tag.width) for (y in 0 until tag.height) assertEquals(0, Color.red(bitmap.getPixel(x, y)))
    }

    @Test
    fun aToggleButtonKeepsItsListenersAndTheToolbarSeesTheFirstItemsIcon() {
        val button = Button(context, null)
        button.isCheckable = true
        var changes = 0
        button.addOnCheckedChangeListener { _, _ -> changes++ }
        // setCheckedPreservingListeners(true) does not fire the listener, so changes is still 0.
        // The plain isChecked = false then fires it once, which gives 1.
        button.setCheckedPreservingListeners(true)
        button.isChecked = false
        assertEquals(1, changes)

        val toolbar = CenteredToolbar(context, null)
        toolbar.menu.add("Save")
        // A menu item without an icon makes firstItemHasIcon false; setting a drawable on item 0
        // makes it true.
        assertFalse(toolbar.firstItemHasIcon())
        toolbar.menu.getItem(0).setIcon(R.drawable.ic_tag_check)
        assertTrue(toolbar.firstItemHasIcon())
    }

    @Test
    fun aSmallTagOfAClipCardDoesNotCheck() {
        val tag = TagView(context, null, R.style.TagSmall)
        // With checkable off, the tap below must leave the tag unchecked even after the animation
        // time has passed.
        tag.checkable = false
        tag.performClick()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertFalse(tag.isChecked)
    }

    @Test
    fun theClipTextIsSetOnceSoTypingIsKept() {
        val editText = ClipEditText(context, Robolectric.buildAttributeSet().build())
        editText.setInitialText("a quote")
        editText.setText("a quote, edited")
        // Passing the same initial text again keeps the user's edit; a different initial text
        // replaces it.
        editText.setInitialText("a quote")
        assertEquals("a quote, edited", editText.text.toString())
        editText.setInitialText("another quote")
        assertEquals("another quote", editText.text.toString())
    }

    @Test
    fun theMoreButtonCountsTheHiddenTags() {
        val button = ViewMoreTagsButton(context, Robolectric.buildAttributeSet().build())
        button.viewMoreCount = 3
        // The label is the view_more string formatted with the count 3.
        assertEquals(context.getString(R.string.view_more, 3), button.text.toString())
    }

    @Test
    fun aCheckedTagIsACheckedRowOfTheTagsList() {
        // hasValue follows the tag's checked flag, which marks a checked row of the tags list.
        assertTrue(Tag("x", checked = true).hasValue())
        assertFalse(Tag("x").hasValue())
    }
}
