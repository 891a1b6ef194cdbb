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
