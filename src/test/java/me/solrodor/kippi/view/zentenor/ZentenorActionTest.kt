/*
 * Unit tests run ZentenorAction reducers as plain functions over ZentenorState, with no screen
 * started. Each test gets a loaded state from loaded(), reduces one or more actions onto it, and
 * checks the visible clips, their order, the selection and the bottom-bar buttons. Every result is
 * fed into the next reduce call, so the tests also show that one action undoes another, for
 * example clearing a filter or toggling a selection twice.
 */
package me.solrodor.kippi.view.zentenor

import app.zentenor.Clipping
import app.zentenor.Filters
import app.zentenor.SortOrder
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Tag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDateTime
import zentenor.ZentenorDefaults
import zentenor.ZentenorState

/** The clips list reducers: filters hide and show clips, sort orders, selection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZentenorActionTest {
    /**
     * Both tags have ids, and clips compare their tags by those ids. Only oldest carries poetry,
     * and newest has no tags at all, so a poetry filter should leave exactly one clip.
     */
    private val poetry = Tag("poetry", id = 1)
    private val prose = Tag("prose", id = 2)
    private val oldest = Clipping("oldest", mutableListOf(poetry), creationDate = LocalDateTime.of(2020, 1, 1, 0, 0), id = 1)
    private val middle = Clipping("middle", mutableListOf(prose), creationDate = LocalDateTime.of(2021, 1, 1, 0, 0), id = 2)
    private val newest = Clipping("newest", creationDate = LocalDateTime.of(2022, 1, 1, 0, 0), id = 3)

    /**
     * The initial state is built positionally with a newest-first sort and loading set, and
     * LoadZentenor is reduced over it to give the starting state of each test.
     */
    private fun loaded(): ZentenorState {
        val initial = ZentenorState(
            ZentenorDefaults.zentenorOptions, -1, -1, true, -1, ArrayList(), ArrayList(), false,
            SortOrder.DATE_CREATED_Z_A, 0L, Filters()
        )
        // The clips are passed newest first, the same order as the initial DATE_CREATED_Z_A sort.
        return ZentenorAction.LoadZentenor(listOf(newest, middle, oldest)).reduce(initial)
    }

    @Test
    fun filteringByATagHidesTheOtherClipsAndClearingShowsThemAgain() {
        val state = loaded()
        assertFalse(state.loading)
        assertEquals(3, state.visibleZentenor.size)

        // A checked tag counts as an active filter. Here one clip matches, and the filter button's
        // badge shows the count of checked tags, which is 1.
        val filtered = ZentenorAction.FilterBy(Filters(tags = listOf(poetry.copy(checked = true)))).reduce(state)
        assertEquals(listOf("oldest"), filtered.visibleZentenor.map { it.text })
        assertEquals(1, filtered.options.bottomBar.leftButtons.requireButton(R.id.action_filter).badge)

        // The same tag passed unchecked means no filter, so all three clips come back and the
        // badge is removed (null, not 0).
        val cleared = ZentenorAction.FilterBy(Filters(tags = listOf(poetry))).reduce(filtered)
        assertEquals(3, cleared.visibleZentenor.size)
        assertNull(cleared.options.bottomBar.leftButtons.requireButton(R.id.action_filter).badge)
    }

    @Test
    fun sortsOldestFirstAndNewestFirst() {
        val state = loaded()
        // A sort change also asks the list to scroll smoothly to position 0, so the new first clip
        // is in view.
        val oldestFirst = ZentenorAction.SortBy(SortOrder.DATE_CREATED_A_Z).reduce(state)
        assertEquals(listOf("oldest", "middle", "newest"), oldestFirst.zentenor.map { it.text })
        assertEquals(0, oldestFirst.smoothScrollToPosition)

        // This reduces onto the already re-sorted state, so the reverse sort is checked starting
        // from A-Z order.
        val newestFirst = ZentenorAction.SortBy(SortOrder.DATE_CREATED_Z_A).reduce(oldestFirst)
        assertEquals(listOf("newest", "middle", "oldest"), newestFirst.zentenor.map { it.text })
    }

    @Test
    fun selectingAClipShowsItsActionsAndSelectingItAgainHidesThem() {
        // Position 1 is middle in the loaded newest-first order. While a clip is selected, the
        // delete action shows and the filter action is hidden.
        val selected = ZentenorAction.ToggleSelection(1).reduce(loaded())
        val buttons = selected.options.bottomBar.leftButtons
        assertEquals(1, selected.selectedPosition)
        assertTrue(buttons.requireButton(R.id.action_delete).visible)
        assertFalse(buttons.requireButton(R.id.action_filter).visible)

        // Toggling the same position again clears the selection to -1 and hides the clip actions.
        val deselected = ZentenorAction.ToggleSelection(1).reduce(selected)
        assertEquals(-1, deselected.selectedPosition)
        assertFalse(deselected.options.bottomBar.leftButtons.requireButton(R.id.action_delete).visible)
    }

    @Test
    fun anEmptyListShowsTheEmptyState() {
        val initial = loaded()
        // Loading an empty list over a full one turns on the empty state and hides the whole
        // bottom bar.
        val empty = ZentenorAction.LoadZentenor(emptyList()).reduce(initial)
        assertTrue(empty.showEmptyState)
        assertFalse(empty.options.bottomBar.visible)
    }
}
