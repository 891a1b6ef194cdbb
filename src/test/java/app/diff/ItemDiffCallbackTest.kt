/*
 * Checks the DiffUtil callback over mixed lists of section titles and tags. It runs a real diff
 * and records each update DiffUtil dispatches as a short string. Each test then compares those
 * strings with the inserts, removes and changes it expects.
 */
package app.diff

import addtags.TagsAdapter.SectionTitle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import me.solrodor.kippi.businesslogic.model.Tag
import org.junit.Assert.assertEquals
import org.junit.Test

class ItemDiffCallbackTest {
    /**
     * Turns each ListUpdateCallback event into a string of kind, position and count, such as
     * "insert 2 1", so a whole diff can be compared as one list; payloads are dropped.
     */
    private class Recorder : ListUpdateCallback {
        val events = ArrayList<String>()
        override fun onInserted(position: Int, count: Int) { events.add("insert $position $count") }
        override fun onRemoved(position: Int, count: Int) { events.add("remove $position $count") }
        override fun onMoved(fromPosition: Int, toPosition: Int) { events.add("move $fromPosition $toPosition") }
        override fun onChanged(position: Int, count: Int, payload: Any?) { events.add("change $position $count") }
    }

    private fun diff(old: List<Any>, new: List<Any>): List<String> {
        val recorder = Recorder()
        // Passing false turns off move detection, so a reordered item shows up as a remove plus an
        // insert, never as a move.
        DiffUtil.calculateDiff(ItemDiffCallback(old, new), false).dispatchUpdatesTo(recorder)
        return recorder.events
    }

    @Test
    fun checkingATagChipIsReportedAsAChangeOfThatChip() {
        val title = SectionTitle("Tags")
        val poetry = Tag("poetry", id = 1)
        val prose = Tag("prose", id = 2)
        val old = listOf<Any>(title, poetry, prose)
        val new = listOf<Any>(title, poetry, prose.toggleChecked())

        // The title and poetry are equal in both lists, and only the toggled tag at index 2
        // differs. The expected single change means the callback must see it as the same item with
        // new contents, not as a new item.
        assertEquals(listOf("change 2 1"), diff(old, new))
    }

    @Test
    fun chipsWithOtherIdsOrClassesAreRemovedAndInserted() {
        val old = listOf<Any>(SectionTitle("Tags"), Tag("poetry", id = 1))
        val new = listOf<Any>(SectionTitle("Tags"), Tag("poetry", id = 1), Tag("prose", id = 2))

        assertEquals(listOf("insert 2 1"), diff(old, new))
        assertEquals(emptyList<String>(), diff(old, old))
        // A tag and a title with the same text still count as different items, so the one entry is
        // replaced. The events are compared as a set, so their dispatch order doesn't matter.
        assertEquals(setOf("remove 0 1", "insert 0 1"),
            diff(listOf<Any>(Tag("poetry", id = 1)), listOf<Any>(SectionTitle("poetry"))).toSet())
    }
}
