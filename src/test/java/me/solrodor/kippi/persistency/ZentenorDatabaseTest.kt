/*
 * Exercises the Room database through LibraryViewModel's LiveData: seeding on first creation,
 * inserting and deleting a clip with tags and a book, and migrating a hand-built version 1 file to
 * version 4. Each test starts from a deleted database file and a cleared singleton, and tearDown
 * closes the database again, so no state carries between tests. Writes run on a single-thread
 * executor. Reads wait on LiveData by observing it and draining the main looper until a predicate
 * holds or ten seconds pass.
 */
package me.solrodor.kippi.persistency

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.storage.PreferenceStore
import app.storage.StorageHolder
import app.zentenor.Clipping
import app.zentenor.LibraryViewModel
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.businesslogic.model.Book
import me.solrodor.kippi.businesslogic.model.Tag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import java.util.TimeZone
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZentenorDatabaseTest {
    /**
     * A getter, so each use fetches the application Robolectric set up for the current test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        // Fixing the default zone makes any zone-dependent date conversion give the same values on
        // every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // The singleton is cleared together with the file; otherwise getInstance would return the
        // database left open by an earlier test.
        ZentenorDatabase.instance = null
        context.deleteDatabase("zentenor")
    }

    @After
    fun tearDown() {
        ZentenorDatabase.instance?.close()
        ZentenorDatabase.instance = null
        // JUnit makes a new instance for each test, so every test gets its own worker, which is
        // shut down here.
        worker.shutdown()
    }

    private fun database() = ZentenorDatabase.getInstance(context, StorageHolder(context, PreferenceStore(context)))

    /** Room refuses main-thread writes, so they run on a worker like the app's background executor. */
    private fun <T> inBackground(block: () -> T): T = worker.submit(block).get()

    /**
     * Returns the first delivered value that accept approves, or any non-null value by default. A
     * null value never ends the loop. The looper is drained every 5 ms because LiveData delivers
     * on the main thread. The observer is removed in finally, so a timeout failure does not leave
     * it attached.
     */
    private fun <T> LiveData<T>.awaitValue(accept: (T) -> Boolean = { true }): T {
        var latest: T? = null
        val observer = Observer<T> { latest = it }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        try {
            while (latest == null || !accept(latest!!)) {
                assertTrue("timed out, last value $latest", System.currentTimeMillis() < deadline)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            return latest!!
        } finally {
            removeObserver(observer)
        }
    }

    @Test
    fun seedsTheBundledItemsOnFirstCreate() {
        val model = LibraryViewModel(database(), PreferenceStore(context))
        // Waiting for size 2 skips any earlier emission that came before the seed was written.
        val clips = model.zentenorResult.awaitValue { it.size == 2 }
        // Newest first (ORDER BY creationDate DESC).
        val first = clips[0]
        assertTrue(first.text.startsWith("A reader lives"))
        assertEquals(listOf("life", "reading"), first.tags.map { it.text }.sorted())
        assertEquals("A Dance with Dragons", first.book!!.title)
        assertEquals(listOf("George R. R. Martin"), first.book!!.authors.map { it.name })
        // The second seed clip carries no book.
        assertNull(clips[1].book)
        // Tag "life" is shared by both seed clips and stored once.
        assertEquals(listOf("life", "reading", "travel"), model.tagsResult.awaitValue { it.size == 3 }.map { it.text })
        assertEquals(listOf("A Dance with Dragons"), model.booksResult.awaitValue().map { it.title })
    }

    @Test
    fun insertsAClipWithTagsAndABookReadsItBackAndDeletesItById() {
        val db = database()
        val model = LibraryViewModel(db, PreferenceStore(context))
        model.zentenorResult.awaitValue { it.size == 2 }

        val book = Book(
            "Dune", authors = listOf(Author(name = "Frank Herbert", key = "/authors/OL79034A")),
            isbn10 = "0441013597", isbn13 = "9780441013593"
        )
        val clip = Clipping(
            "Fear is the mind-killer.", mutableListOf(Tag("scifi"), Tag("fear")),
            creationDate = LocalDateTime.of(2025, 3, 1, 12, 0), book = book
        )
        // get() blocks until the insert has finished on the worker and rethrows any failure it
        // raised.
        inBackground { db.insertZentenor(arrayListOf(clip)) }

        // Index 0 is the new clip, because the list is ordered newest first and the test relies on
        // this clip sorting before the seeds.
        val stored = model.zentenorResult.awaitValue { it.size == 3 }[0]
        assertEquals("Fear is the mind-killer.", stored.text)
        assertEquals(LocalDateTime.of(2025, 3, 1, 12, 0), stored.creationDate)
        assertEquals(listOf("fear", "scifi"), stored.tags.map { it.text }.sorted())
        assertEquals("Dune", stored.book!!.title)
        assertEquals(listOf("Frank Herbert"), stored.book!!.authors.map { it.name })
        assertTrue(stored.id > 0)
        assertEquals(
            listOf("A Dance with Dragons", "Dune"),
            model.booksResult.awaitValue { it.size == 2 }.map { it.title }.sorted()
        )
        // The seed's three tags plus the clip's two new ones give five.
        assertEquals(5, model.tagsResult.awaitValue { it.size == 5 }.size)

        inBackground { db.deleteClipping(stored) }
        val left = model.zentenorResult.awaitValue { it.size == 2 }
        // The stored copy is deleted because it carries the id the database assigned; the original
        // clip object was built without one.
        assertFalse(left.any { it.id == stored.id })

        // Clearing everything (a replacing restore) leaves no author behind either.
        inBackground { db.deleteAll() }
        assertEquals(emptyList<Author>(), db.getAuthors().awaitValue { it.isEmpty() })
    }

    @Test
    fun migratesAVersion1DatabaseAndKeepsItsData() {
        // The file is created at the path Room will open. Its parent directory is made first,
        // because no database existed there after setUp.
        val file = context.getDatabasePath("zentenor").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE `clip_table` (`clipId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `creationDate` TEXT NOT NULL, `bookId` INTEGER)")
            v1.execSQL("CREATE TABLE `label_table` (`labelId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL)")
            v1.execSQL("CREATE TABLE `book_table` (`bookId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `coverUrl` TEXT, `isbn10` TEXT NOT NULL DEFAULT 'NONE', `isbn13` TEXT NOT NULL DEFAULT 'NONE')")
            v1.execSQL("CREATE UNIQUE INDEX `index_book_table_isbn10_isbn13` ON `book_table` (`isbn10`, `isbn13`)")
            v1.execSQL("CREATE TABLE `ClipLabelsCrossRef` (`clipId` INTEGER NOT NULL, `labelId` INTEGER NOT NULL, PRIMARY KEY(`clipId`, `labelId`))")
            // Fixed ids tie the label to the clip through the cross-ref row, so the migration must
            // keep ids for the tag to come back.
            v1.execSQL("INSERT INTO label_table (labelId, text) VALUES (7, 'kept')")
            // In this schema creationDate is stored as ISO text and bookId is left null.
            v1.execSQL("INSERT INTO clip_table (clipId, text, creationDate) VALUES (3, 'old clip', '2020-05-06T07:08:09')")
            v1.execSQL("INSERT INTO ClipLabelsCrossRef (clipId, labelId) VALUES (3, 7)")
            // Setting user_version to 1 makes Room treat the file as the old schema and migrate it
            // when opened.
            v1.version = 1
        }

        val db = database()
        val model = LibraryViewModel(db, PreferenceStore(context))
        val clips = model.zentenorResult.awaitValue()
        assertEquals(listOf("old clip"), clips.map { it.text })
        assertEquals(listOf("kept"), clips[0].tags.map { it.text })
        // A row in sqlite_master with that index name is enough to show the index exists.
        db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE name = 'index_label_table_text'").use {
            assertTrue("MIGRATION_1_2 adds the unique label index", it.moveToFirst())
        }
        // After opening, the file must report schema version 4.
        assertEquals(4, db.openHelper.readableDatabase.version)
    }
}
