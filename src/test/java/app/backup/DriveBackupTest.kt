/*
 * Runs DriveBackup against a local Drive server under Robolectric. The test finds or creates the
 * backup folder, uploads two backups into it and prunes all but the newer one. It then checks that
 * the server holds one backup, with the newer content, inside a single folder. setUp sets the
 * system property that carries the server's root URL, and tearDown clears it and closes the shared
 * database.
 */
package app.backup

import android.app.Application
import app.storage.PreferenceStore
import app.storage.StorageHolder
import app.zentenor.LibraryViewModel
import appsession.BookActions
import com.google.api.services.drive.LocalDriveServer
import me.solrodor.kippi.businesslogic.model.User
import me.solrodor.kippi.persistency.ZentenorDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriveBackupTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: LocalDriveServer

    @Before
    fun setUp() {
        // Fixes the default time zone to UTC, so the run does not depend on the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        server = LocalDriveServer(File(context.cacheDir, "drive"))
        System.setProperty("kippi.drive.rootUrl", server.rootUrl)
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("kippi.drive.rootUrl")
        // Nulling the singleton after closing it keeps the next getInstance call from handing back
        // this closed database.
        ZentenorDatabase.instance?.close()
        ZentenorDatabase.instance = null
    }

    @Test
    fun uploadsIntoOneClippitFolderAndPrunesTheOlderBackup() {
        val preferences = PreferenceStore(context)
        val model = LibraryViewModel(ZentenorDatabase.getInstance(context, StorageHolder(context, preferences)), preferences)
        model.currentUser.value = User("1", "reader@example.com", "Kippi", "Reader")
        val drive = DriveBackup(context, BookActions(model))

        val folderId = drive.getOrCreateFolderId()!!
        // The second lookup finds the folder instead of creating another one.
        assertEquals(folderId, drive.getOrCreateFolderId())

        val first = drive.uploadBackup(File(context.cacheDir, "b1.json").apply { writeText("{\"n\":1}") }, folderId)
        val second = drive.uploadBackup(File(context.cacheDir, "b2.json").apply { writeText("{\"n\":2}") }, folderId)
        // second.id is the one kept, so only the second upload should remain in the folder.
        drive.deleteOldBackups(second.id, folderId)

        // Backups are looked up by the server name backup.json, not by the local names b1.json and
        // b2.json.
        val backups = server.listFiles().filter { it["name"] == "backup.json" }
        assertEquals(listOf(second.id), backups.map { it["id"] })
        assertEquals(listOf(folderId), backups.single()["parents"])
        assertEquals("{\"n\":2}", String(server.content(second.id)))
        // One Clippit folder shows that the two getOrCreateFolderId calls created only one.
        assertEquals(1, server.listFiles().count { it["name"] == "Clippit" })
        // Distinct ids show the second upload made a new file rather than replacing the first, so
        // the pruning had something to delete.
        assert(first.id != second.id)
    }
}
