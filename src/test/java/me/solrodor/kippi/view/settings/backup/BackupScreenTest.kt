/*
 * Exercises the backup settings screen under Robolectric. setUp installs a new WorkManager for
 * each test, starts a local Drive stub and puts its URL in a system property; tearDown stops the
 * stub, the worker thread and the property. Helpers reach the screen through the menu sheet, tap
 * preference rows through the window and answer document requests with local files. The file
 * export, restore in keep or replace mode, Drive sign-in and sign-out, and scheduled backups
 * therefore all run through the app's own handlers. Clips are written on a separate single thread
 * through the app's database provider. Results are read back from stored clips, toasts, the Drive
 * stub and WorkManager state.
 */
package me.solrodor.kippi.view.settings.backup

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.zentenor.Clipping
import com.google.api.services.drive.LocalDriveServer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.menu.MenuFragment
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.User
import me.solrodor.kippi.businesslogic.backup.BackupWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import me.solrodor.kippi.findFragment
import me.solrodor.kippi.idleMain
import me.solrodor.kippi.storedClips
import me.solrodor.kippi.tap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/** The backup settings screen, reached from the menu sheet's "settings". */
@RunWith(RobolectricTestRunner::class)
class BackupScreenTest {
    /**
     * Runs database inserts off the main thread; each submit(...).get() waits for its insert to
     * finish before the test goes on.
     */
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var drive: LocalDriveServer

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // On a device the manifest's androidx.startup provider starts WorkManager; Robolectric leaves it to
        // the test, and each test's application gets its own.
        val configuration = Configuration.Builder().build()
        // setDelegate makes WorkManager.getInstance return this instance, built with the default
        // configuration.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration, WorkManagerTaskExecutor(configuration.taskExecutor)))
        // The stub keeps its files under the app's cache dir, in "drive".
        drive = LocalDriveServer(File(context.cacheDir, "drive"))
        // Set before open builds the activity, so the app sees the stub's URL when it starts.
        System.setProperty("kippi.drive.rootUrl", drive.rootUrl)
        // As on a device, unbinding a service that was never bound throws (CustomTabsInteractor catches it).
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
    }

    @After
    fun tearDown() {
        // Stops the worker thread so it does not outlive the test.
        worker.shutdown()
        drive.close()
        System.clearProperty("kippi.drive.rootUrl")
    }

    /** The clips list's bottom bar Menu, then the menu sheet's Settings, each a tap through the window. */
    private fun tapSettings(activity: MainActivity) {
        tap(activity.findViewById(R.id.action_menu)!!)
        // The menu sheet is found by the tag "MenuFragment"; the cast fails if the sheet is not
        // showing.
        tap((activity.supportFragmentManager.findFragmentByTag("MenuFragment") as MenuFragment).requireView().findViewById(R.id.settings)!!)
    }

    private fun open(): Pair<MainActivity, BackupFragment.Preferences> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMain()
        tapSettings(activity)
        assertEquals(R.id.backupFragment, activity.navigator.navController.currentDestination!!.id)
        val screen = findFragment(activity.supportFragmentManager, BackupFragment::class.java)!!
        // The preferences live in a child fragment of BackupFragment, in the container with id
        // backupToDrivePreferences.
        return activity to screen.childFragmentManager.findFragmentById(R.id.backupToDrivePreferences) as BackupFragment.Preferences
    }

    /** Taps the row of the preference [key] through the window. */
    private fun tapRow(preferences: BackupFragment.Preferences, key: String) {
        val rows = preferences.listView
        // Looks the row up by key, then scrolls to it, because findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, and the !! would then fail.
        val position = (rows.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(key)
        rows.scrollToPosition(position)
        idleMain()
        tap(rows.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** Answers the last document request (1 create, 2 open) with [file]. */
    private fun answer(activity: MainActivity, requestCode: Int, action: String, file: File) {
        // Takes the next pending activity-for-result request and checks it is the expected
        // document action and request code.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        assertEquals(requestCode, request.requestCode)
        // Replies RESULT_OK with the file's Uri as data, as a document picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleMain()
    }

    private fun restore(activity: MainActivity, preferences: BackupFragment.Preferences, method: Int, file: File) {
        tapRow(preferences, "restoreFromFile")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A list row clicks once its pressed state has shown: the main looper's clock moves on for that.
        tap(dialog.listView.getChildAt(method))
        // Moves the main looper's clock one millisecond past the pressed-state duration, so the
        // row's deferred click runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 1L))
        // The positive button confirms the chosen method, and an open-document request follows.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        answer(activity, 2, Intent.ACTION_OPEN_DOCUMENT, file)
    }

    @Test
    fun exportsAllClipsToAFileAndRestoresThemKeepingOrReplacing() {
        val (activity, preferences) = open()
        // Sorted texts before the export, compared again after each restore.
        val stored = storedClips(activity).map { it.text }.sorted()
        val file = File(activity.cacheDir, "export.json")

        tapRow(preferences, "backupToFile")
        answer(activity, 1, Intent.ACTION_CREATE_DOCUMENT, file)
        // Every stored text appears somewhere in the exported file.
        assertTrue(stored.all { file.readText().contains(it) })
        assertEquals("Backup completed", ShadowToast.getTextOfLatestToast())

        // Keep adds the backup to what is there; replace deletes first.
        val dao = activity.activityComponent.appComponent.databaseProvider.get()
        // Written after the export, so the backup file does not contain it.
        worker.submit { dao.insertClipping(Clipping("written later")) }.get()
        // Method 0 is keep: the expected result is the backup plus the later clip, and clips
        // already present appear only once.
        restore(activity, preferences, 0, file)
        assertEquals((stored + "written later").sorted(), storedClips(activity).map { it.text }.sorted())
        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast())
        // Reset so that the next assertion cannot pass on the earlier toast.
        ShadowToast.reset()
        // Method 1 is replace: only the backup's clips are left, and "written later" is gone.
        restore(activity, preferences, 1, file)
        assertEquals(stored, storedClips(activity).map { it.text }.sorted())
        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFileThatIsNotABackupRestoresNothing() {
        val (activity, preferences) = open()
        val stored = storedClips(activity).map { it.text }.sorted()
        // Valid JSON that is not a backup.
        val file = File(activity.cacheDir, "notes.json").apply { writeText("{\"notes\": []}") }
        restore(activity, preferences, 1, file)
        assertEquals(stored, storedClips(activity).map { it.text }.sorted())
        // The failure shows up in FirebaseCrashlytics' recorded list.
        assertTrue(FirebaseCrashlytics.getInstance().recorded.isNotEmpty())
        assertFalse(ShadowToast.showedToast("Backup restored") || ShadowToast.showedToast("Backup completed"))

        // A failed backup to a file (its folder is gone) says so, crashes nothing, and the next backup and restore still run.
        val crashes = mutableListOf<Throwable>()
        // Collects uncaught exceptions on the test thread while the failing backup runs; the
        // handler is removed again right after.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        tapRow(preferences, "backupToFile")
        // The folder "gone" does not exist under cacheDir, so writing the export fails.
        answer(activity, 1, Intent.ACTION_CREATE_DOCUMENT, File(activity.cacheDir, "gone/export.json"))
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals("Backup failed", ShadowToast.getTextOfLatestToast())
        val export = File(activity.cacheDir, "export.json")
        tapRow(preferences, "backupToFile")
        answer(activity, 1, Intent.ACTION_CREATE_DOCUMENT, export)
        // A backup to an existing folder works again after the failure.
        assertEquals("Backup completed", ShadowToast.getTextOfLatestToast())
        restore(activity, preferences, 1, export)
        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theScreenHasNoBottomBarNorPlusAndBackBringsThemBack() {
        val (activity, preferences) = open()
        val bar = activity.findViewById<View>(R.id.bottomBarInclude)!!
        val plus = activity.findViewById<View>(R.id.addClipFab)!!
        // On the backup screen both the bottom bar and the add-clip FAB are hidden.
        assertFalse(bar.isShown)
        assertFalse(plus.isShown)

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        val title = toolbar.findViewById<TextView>(R.id.titleView)!!
        // The toolbar's first ImageButton child is taken as its navigation button.
        tap((0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton })
        assertEquals(R.id.zentenorFragment, activity.navigator.navController.currentDestination!!.id)
        // Back on the clips list, the title reads Kippi and the bottom bar shows again.
        assertEquals("Kippi", title.text.toString())
        assertTrue(bar.isShown)
        tap(plus)
        // One tap on plus shows all three add-clip actions.
        assertTrue(listOf(R.id.freeTextFab, R.id.selectFromDeviceFab, R.id.takePhotoFab).all { activity.findViewById<View>(it)?.isShown == true })
        // + folds again; Settings again reads Backup.
        tap(plus)
        tapSettings(activity)
        // The title reads the backup settings string again.
        assertEquals(activity.getString(R.string.backup_settings), title.text.toString())
    }

    @Test
    fun signInShowsTheAccountAndSignOutForgetsIt() {
        val (activity, preferences) = open()
        val account = preferences.findPreference<Preference>("account")!!
        val driveNow = preferences.findPreference<Preference>("backupToDriveNow")!!
        val signOut = preferences.findPreference<Preference>("signOut")!!
        val summary = preferences.findPreference<Preference>("backupToDrive")!!
        fun signIn() {
            tapRow(preferences, "account")
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
            idleMain()
        }
        // Concatenates the content of every file named backup.json on the Drive stub.
        fun backedUp() = drive.listFiles().filter { it["name"] == "backup.json" }.joinToString { String(drive.content(it["id"] as String)) }
        assertEquals(activity.getString(R.string.backup_sign_in), account.summary)
        // Before sign-in the Drive summary shows its disabled text.
        assertEquals(activity.getString(R.string.backup_to_drive_summary_disabled), summary.summary)

        signIn()
        assertEquals("reader@example.com", account.summary)
        // Signing in enables backup-now and shows sign-out.
        assertTrue(driveNow.isEnabled && signOut.isVisible)
        val session = activity.activityComponent.appComponent.modelProvider.get()
        assertEquals("reader@example.com", session.currentUser.value!!.email)
        // The first sign-in backs up to Drive at once.
        assertTrue(drive.listFiles().any { it["name"] == "backup.json" })

        tapRow(preferences, "signOut")
        assertNull(session.currentUser.value)
        // Sign-out also removes the "user" entry from the key-value store.
        assertNull(activity.activityComponent.appComponent.kvStoreProvider.get().getString("user", null))
        assertEquals(activity.getString(R.string.backup_sign_in), account.summary)
        assertEquals(activity.getString(R.string.backup_to_drive_summary_disabled), summary.summary)
        // After sign-out, sign-out is hidden and backup-now is disabled.
        assertFalse(signOut.isVisible || driveNow.isEnabled)

        // Signing in again backs up at once, with what was written meanwhile.
        val dao = activity.activityComponent.appComponent.databaseProvider.get()
        // Written while signed out, so only the backup at the next sign-in can carry it.
        worker.submit { dao.insertClipping(Clipping("Tapped into the cloud at dawn")) }.get()
        signIn()
        assertEquals("reader@example.com", account.summary)
        assertTrue(backedUp().contains("Tapped into the cloud at dawn"))
        // The backup's temporary file is gone once it is uploaded.
        assertFalse(File(System.getProperty("java.io.tmpdir")).listFiles { f -> f.name.startsWith("backup") && f.readText() == backedUp() }!!.any())
    }

    @Test
    fun aFrequencyChangeSchedulesTheBackupWorker() {
        val (activity, preferences) = open()
        tapRow(preferences, "backupFrequency")
        // Picks the first entry of the frequency dialog.
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(0)
        idleMain()
        assertEquals("Daily", preferences.findPreference<ListPreference>("backupFrequency")!!.summary)
        // The choice is stored in the key-value store under the preference's key.
        assertEquals("Daily", activity.activityComponent.appComponent.kvStoreProvider.get().getString("backupFrequency", null))
        val work = WorkManager.getInstance(activity).getWorkInfosByTag(BackupWorker::class.java.name).get()
        // Exactly one request with the worker's tag exists, and it is waiting to run.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }

    @Test
    fun theScheduledWorkerBacksUpToDriveAndSchedulesTheNextRun() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMain()
        // Sets the signed-in user directly, without the sign-in flow.
        activity.activityComponent.appComponent.modelProvider.get().currentUser.value =
            User("1", "reader@example.com", "Kippi", "Reader")
        val work = WorkManager.getInstance(activity)
        val run = OneTimeWorkRequestBuilder<BackupWorker>().build()
        work.enqueue(run)
        // Idles at most 100 times and stops once the run has finished.
        for (i in 0 until 100) {
            if (work.getWorkInfoById(run.id).get().state.isFinished) break
            idleMain()
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(run.id).get().state)
        assertTrue(drive.listFiles().any { it["name"] == "backup.json" })
        // WorkRequest builders add the worker class name as a tag by default, so the finished run
        // carries the same tag; it is SUCCEEDED, though, so the single ENQUEUED entry is the next
        // run.
        assertEquals(1, work.getWorkInfosByTag(BackupWorker::class.java.name).get().count { it.state == WorkInfo.State.ENQUEUED })
    }
}
