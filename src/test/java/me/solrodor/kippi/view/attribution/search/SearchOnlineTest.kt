/*
 * Runs the online book search end to end under Robolectric against a local Open Library stub
 * loaded from a catalogue file. setUp starts the stub and puts its root URL in a system property
 * before any activity is built, and tearDown closes the stub and clears the property. The search
 * helper goes from a fresh activity through a new free-text clip and its books page to a submitted
 * query, and returns the activity and the search screen. doneAndSave then confirms the modal,
 * checks the books page, saves and returns the stored clip. Tests pick a result directly or
 * through its editions list, and one test checks cover cache keys on their own.
 */
package me.solrodor.kippi.view.attribution.search

import android.view.View
import android.view.ViewGroup
import app.cover.CoverFactory
import app.zentenor.NamedItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import books.view.BooksFragment
import editionsui.EditionAdapter
import helpers.findModalFragment
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.findFragment
import me.solrodor.kippi.idleMain
import me.solrodor.kippi.tapAddClipAction
import me.solrodor.kippi.storedClips
import me.solrodor.kippi.tapTopBarItem
import me.solrodor.kippi.view.addclip.AddClipFragment
import me.solrodor.kippi.view.attribution.search.editions.EditionsFragment
import me.solrodor.kippi.widgets.isbn.BookCover
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.openlibrary.LocalOpenLibraryServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import search.ui.SearchResultAdapter
import java.io.File

/** From the clips list: a new free-text clip, its books page, search online, pick a book (or an edition), done, save. */
@RunWith(RobolectricTestRunner::class)
class SearchOnlineTest {
    /**
     * lateinit because setUp creates a new stub for each test, and tearDown closes it.
     */
    private lateinit var server: LocalOpenLibraryServer

    @Before
    fun setUp() {
        server = LocalOpenLibraryServer(File("stubs/org/openlibrary/catalogue.json"))
        // Set here, before search builds MainActivity, so the property is already in place when
        // the app starts.
        System.setProperty("kippi.openlibrary.rootUrl", server.rootUrl)
    }

    @After
    fun tearDown() {
        server.close()
        // Cleared so that later test classes do not see the URL of a stub that is closed by now.
        System.clearProperty("kippi.openlibrary.rootUrl")
    }

    /** Types the quote in a new clip, opens its books page and the search; searches [query]. */
    private fun search(query: String): Pair<MainActivity, SearchFragment> {
        // Makes unbinding a never-bound service throw, as it does on a device.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMain()
        tapAddClipAction(activity, R.id.freeTextFab)
        idleMain()
        val editor = findFragment(activity.supportFragmentManager, AddClipFragment::class.java)!!.editClippingFragment
        editor.binding.editText.setText("A quote about an afternoon")
        // Switches to pager page 1 with smooth scrolling off, so the switch takes effect at once
        // instead of running as an animation across idles.
        editor.binding.tagsAndAttributionView.binding.viewPager.setCurrentItem(1, false)
        idleMain()
        // The two FABs are clicked in this order, with an idle after each click, so whatever the
        // first click shows is in place before the next lookup; otherwise the !! fails the test.
        for (fab in listOf(R.id.addSourceFab, R.id.searchOnlineFab)) {
            activity.window.decorView.findViewById<View>(fab)!!.performClick()
            idleMain()
        }
        val search = findFragment(activity.supportFragmentManager, SearchFragment::class.java)!!
        // Passing true submits the query, as the keyboard's search key would.
        search.binding.viewBinding.searchView.setQuery(query, true)
        // Idles with a larger argument than after the clicks, so the search round trip to the stub
        // finishes before the results are read.
        idleMain(60)
        return activity to search
    }

    /** Taps Done in the modal's toolbar; the books page shows its covers; Save in the top bar; the clip as stored. */
    private fun doneAndSave(activity: MainActivity, screen: androidx.fragment.app.Fragment) =
        findModalFragment(screen)!!.dialog!!.window!!.decorView.findViewById<Toolbar>(R.id.toolbar)!!.menu.let {
            // The Toolbar belongs to the dialog window of the modal that hosts screen, so Done is
            // looked up there and must be visible before it is invoked.
            assertTrue(it.findItem(R.id.action_done).isVisible)
            it.performIdentifierAction(R.id.action_done, 0)
            idleMain(60)
            // Once Done is handled, screen has no modal parent any more.
            assertNull(findModalFragment(screen))
            val books = findFragment(activity.supportFragmentManager, BooksFragment::class.java)!!.binding.binding.booksRecyclerView
            // childCount equal to itemCount means every book row is laid out in a list that has
            // real height.
            assertTrue(books.height > 0 && books.childCount == books.adapter!!.itemCount)
            tapTopBarItem(activity, R.id.action_save_new_clip)
            // single throws unless exactly one stored clip has this text, so a missing save or a
            // double save fails the test; the matching clip is the value of let and of the helper.
            storedClips(activity).single { it.text == "A quote about an afternoon" }
        }

    @Test
    fun picksAFoundBookAndTheSavedClipIsFromIt() {
        // With "of", the stub returns three titles, and the app drops one of them as the comment
        // below explains.
        val (activity, search) = search("of")
        val list = search.binding.recyclerView
        val results = (list.adapter as SearchResultAdapter).items
        // The Birds of the Northern Marsh has no Internet Archive scan, so the search leaves it out.
        assertEquals(listOf("A Grammar of Small Rivers", "The Cartographer of Lost Afternoons"), results.map { it.title })
        // Cover views of the first two rows, which are both laid out after the search idle.
        val covers = (0..1).map { list.getChildAt(it).findViewById<BookCover>(R.id.cover)!! }
        // assertSame on the next line relies on createCover returning the same drawable instance
        // for the same cover and item. So the second row still shows the placeholder, while the
        // first row's drawable has been replaced.
        assertNotSame(search.coverPlaceholderFactory.createCover(covers[0], results[0]), covers[0].drawable)
        assertSame(search.coverPlaceholderFactory.createCover(covers[1], results[1]), covers[1].drawable)
        // Picks the second result through the fragment's handler rather than through a touch.
        search.onItemClick(1)
        idleMain()
        val clip = doneAndSave(activity, search)
        assertEquals("The Cartographer of Lost Afternoons", clip.book!!.title)
        // Back in the clips list, the clip shows where it is from.
        activity.onBackPressedDispatcher.onBackPressed()
        idleMain()
        // Walks the whole view tree depth-first and collects the text of every TextView;
        // ViewGroups contribute only their children's text.
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        assertTrue("from The Cartographer of Lost Afternoons" in texts(activity.window.decorView))
    }

    @Test
    fun aBookWithSeveralEditionsListsThemCoverFirstThenByDate() {
        // The first result for "keeper" has several editions, so clicking it opens
        // EditionsFragment instead of choosing the book.
        val (activity, search) = search("keeper")
        search.onItemClick(0)
        idleMain(60)
        val editions = findFragment(activity.supportFragmentManager, EditionsFragment::class.java)!!
        val list = editions.binding.viewBinding.editionsRecyclerView
        // Date strings are compared as the stub stores them, in their mixed formats; the order
        // expected is the one the test name describes.
        assertEquals(listOf("1998", "March 3, 2001", "2004-05-01"), (list.adapter as EditionAdapter).editions.map { it.publishDate })
        // Clicks the second edition, whose ISBN is checked after saving.
        list.getChildAt(1).performClick()
        idleMain()
        val clip = doneAndSave(activity, editions)
        // The saved clip holds only the book's id and title, so the ISBN is looked up in the
        // model's loaded books by that id.
        val books = activity.activityComponent.appComponent.modelProvider.get().booksResult.value!!
        assertEquals("9781458422088", books.single { it.id == clip.book!!.id }.isbn13)
    }

    @Test
    fun coversOfTwoBooksAtTwoSizesKeepApart() {
        // Every item has the same title and no subtitle, so only the id and the cover's width can
        // tell two keys apart.
        fun book(n: Int) = object : NamedItem { override val id: Number = n; override val title = "T"; override val subtitle: String? = null }
        // A cover frame is 10 px wider than its cover: book 1 at 23 px and book 12 at 3 px wide.
        fun cover(frameWidth: Int) = BookCover(RuntimeEnvironment.getApplication(), null).apply { layoutParams = ViewGroup.LayoutParams(frameWidth, 100) }
        assertNotEquals(CoverFactory.cacheKey(cover(33), book(1)), CoverFactory.cacheKey(cover(13), book(12)))
    }
}
