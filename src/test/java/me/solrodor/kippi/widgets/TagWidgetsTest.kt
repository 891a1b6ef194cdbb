package me.solrodor.kippi.widgets

import android.app.Application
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagWidgetsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun aCheckableTagAnimatesToCheckedAndBackAndCallsItsListener() {
        val tag = TagView(context)
        var clicks = 0
        tag.setOnClickListener { clicks++ }
        tag.checkable = true

        tag.performClick()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertTrue(tag.isChecked)
        assertEquals(1, clicks)

        tag.performClick()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertFalse(tag.isChecked)
        assertEquals(2, clicks)
    }

    @Test
    fun aSmallTagOfAClipCardDoesNotCheck() {
        val tag = TagView(context, null, R.style.TagSmall)
        tag.checkable = false
        tag.performClick()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertFalse(tag.isChecked)
    }

    @Test
    fun tagsThatDoNotFitAreDroppedAndAnEqualListKeepsTheViews() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val container = TagsContainer(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(container, android.view.ViewGroup.LayoutParams(200, 40))
        val tags = (1..200).map { Tag("tag number $it") }

        container.setTags(tags, null, null)
        container.measure(
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY)
        )
        container.layout(0, 0, 200, 40)
        ShadowLooper.idleMainLooper()

        assertTrue("${container.childCount} of ${tags.size} tags kept", container.childCount in 1 until tags.size)
        val first = container.getChildAt(0)
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            assertTrue(child.x + child.width <= 200 && child.y + child.height <= 40)
        }
        container.setTags(tags.toList(), null, null)
        assertTrue(first === container.getChildAt(0))
    }

    @Test
    fun theClipTextIsSetOnceSoTypingIsKept() {
        val editText = ClipEditText(context, Robolectric.buildAttributeSet().build())
        editText.setInitialText("a quote")
        editText.setText("a quote, edited")
        editText.setInitialText("a quote")
        assertEquals("a quote, edited", editText.text.toString())
        editText.setInitialText("another quote")
        assertEquals("another quote", editText.text.toString())
    }

    @Test
    fun theMoreButtonCountsTheHiddenTags() {
        val button = ViewMoreTagsButton(context, Robolectric.buildAttributeSet().build())
        button.viewMoreCount = 3
        assertEquals(context.getString(R.string.view_more, 3), button.text.toString())
    }

    @Test
    fun aCheckedTagIsACheckedRowOfTheTagsList() {
        assertTrue(Tag("x", checked = true).hasValue())
        assertFalse(Tag("x").hasValue())
    }
}
