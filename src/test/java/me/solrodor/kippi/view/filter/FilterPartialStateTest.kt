/*
 * Tests the FilterPartialState reducers on a FilterState built by hand. Loading data builds the
 * chips, a tag click selects that tag, and clearing unselects everything. The clear button's
 * visibility follows whether anything is selected. Each reduce returns a new state, which is fed
 * into the next step.
 */
package me.solrodor.kippi.view.filter

import android.view.View
import app.options.ScreenOptions
import app.zentenor.Filters
import filter.FilterState
import me.solrodor.kippi.businesslogic.model.Tag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The filter sheet: chips from the library, a click toggles a tag, clearing unchecks all. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterPartialStateTest {
    @Test
    fun aTagClickSelectsTheTagAndClearingUnselectsIt() {
        val resources = RuntimeEnvironment.getApplication().resources
        // The starting state has the clear button INVISIBLE and no chips or selection.
        val initial = FilterState("Filter by", View.INVISIBLE, ArrayList(), ScreenOptions(), Filters())
        val tags = listOf(Tag("poetry", id = 1), Tag("prose", id = 2))

        // Only tags are supplied, so the chips are their section title and the two tags.
        val loaded = FilterPartialState.DataLoaded(resources, emptyList(), tags, emptyList(), emptyList(), Filters()).reduce(initial)
        // A section title, then the two tags
        assertEquals(3, loaded.filters.chips.size)
        assertEquals(View.INVISIBLE, loaded.clearButtonVisibility)

        // Clicks the tag with id 2, which is "prose".
        val clicked = FilterPartialState.TagClicked(resources, 2).reduce(loaded)
        assertEquals(setOf<Number>(2), clicked.filters.tagIds)
        // The filters count as changed once a tag is selected.
        assertTrue(clicked.filters.changed)
        assertEquals(View.VISIBLE, clicked.clearButtonVisibility)

        val cleared = FilterPartialState.FiltersCleared(resources).reduce(clicked)
        assertEquals(0, cleared.filters.countSelected())
        // FiltersCleared does not reset changed: it stays true after clearing.
        assertTrue(cleared.filters.changed)
        assertEquals(View.INVISIBLE, cleared.clearButtonVisibility)
    }
}
