/*
 * Robolectric tests start the full MainActivity and reach its object graph through
 * activityComponent.appComponent: the database dao, view models and key-value store. They check
 * what the ZentenorFragment adapter shows. Each database write runs on a single-thread executor
 * and is awaited with get(), and then idleMain() runs the main looper so the list can pick up the
 * change; the tests keep this order of write, wait, then idle. Dialogs, started intents, bound
 * services and permission requests are read back from Robolectric shadows. Most tests begin from
 * start(), which stores two clips, one of them tagged.
 */
package me.solrodor.kippi.view.zentenor

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.options.ButtonOptions
import app.toolbar.BadgeUpdateAction
import app.zentenor.Clipping
import app.zentenor.Filters
import app.zentenor.SortOrder
import app.zentenor.view.ZentenorAdapter
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Tag
import me.solrodor.kippi.widgets.BottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import me.solrodor.kippi.findFragment
import me.solrodor.kippi.idleMain
import me.solrodor.kippi.tap
import me.solrodor.kippi.tapAddClipAction
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDateTime
import java.util.concurrent.Executors

/** The clips list as MainActivity shows it: filter, sort and delete of the stored clips. */
@RunWith(RobolectricTestRunner::class)
class ZentenorScreenTest {
    /**
     * DAO calls run on this background thread. get() on each returned future blocks the test until
     * the call has finished, and a failure inside it surfaces as an exception from get().
     */
    private val worker = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        // JUnit creates a new test instance per test, so each test's executor is shut down here
        // and accepts no further tasks.
        worker.shutdown()
    }

    /**
     * This reads the adapter's items, so it reflects what the list shows, not what the database
     * holds.
     */
    private fun texts(fragment: ZentenorFragment) =
        (fragment.binding.recyclerView.adapter as ZentenorAdapter).items.map { it.text }

    @Test
    fun filtersSortsAndDeletesTheStoredClips() {
        // setup() brings the activity to resumed and visible; idleMain() then runs the work that
        // the first start posted.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMain()
        val appComponent = activity.activityComponent.appComponent
        // The first start stores some clips of its own; the checks below look at the ones added here.
        val before = findFragment(activity.supportFragmentManager, ZentenorFragment::class.java)!!.let { texts(it).size }
        val mine = listOf("oldest", "middle", "newest")
        val dao = appComponent.databaseProvider.get()
        // insertTag returns a Long row id, while Tag takes an Int id. The narrowed id links the
        // oldest clip to the tag just stored.
        val tagId = worker.submit<Long> { dao.insertTag(Tag("poetry")) }.get().toInt()
        worker.submit {
            dao.insertZentenor(arrayListOf(
                Clipping("oldest", mutableListOf(Tag("poetry", id = tagId)), creationDate = LocalDateTime.of(2020, 1, 1, 0, 0)),
                Clipping("middle", creationDate = LocalDateTime.of(2021, 1, 1, 0, 0)),
                Clipping("newest", creationDate = LocalDateTime.of(2022, 1, 1, 0, 0)),
            ))
        }.get()
        idleMain()
        val list = findFragment(activity.supportFragmentManager, ZentenorFragment::class.java)
        assertNotNull(list)
        // Counts are relative to before, because the seeded clips stay in the list alongside these
        // three.
        assertEquals(before + 3, texts(list!!).size)

        // Filter by the tag: only the tagged clip stays; clearing shows all again.
        val bookActions = appComponent.biModelProvider.get()
        // A checked tag in the Filters applies the filter; the same tag unchecked, as below, lifts
        // it.
        bookActions.applyFilters(Filters(tags = listOf(Tag("poetry", checked = true, id = tagId))))
        idleMain()
        assertEquals(listOf("oldest"), texts(list))
        bookActions.applyFilters(Filters(tags = listOf(Tag("poetry", id = tagId))))
        idleMain()
        assertEquals(before + 3, texts(list).size)

        // Sort both ways.
        val library = appComponent.modelProvider.get()
        // The sort order is set directly on the model's observable value. Filtering to mine
        // ignores where the seeded clips land in the order.
        library.sortOrder.value = SortOrder.DATE_CREATED_A_Z
        idleMain()
        assertEquals(listOf("oldest", "middle", "newest"), texts(list).filter { it in mine })
        library.sortOrder.value = SortOrder.DATE_CREATED_Z_A
        idleMain()
        assertEquals(listOf("newest", "middle", "oldest"), texts(list).filter { it in mine })

        // Select the newest clip, delete it and confirm: it leaves the database and the list.
        list.onItemTapped(texts(list).indexOf("newest"))
        idleMain()
        // After hasItem receives the delete action's id and the main looper runs, the newest
        // dialog is expected to be the delete confirmation.
        list.hasItem(R.id.action_delete)
        idleMain()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicking the positive button confirms the delete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        // The remaining two clips keep the newest-first order set just before, and the total count
        // drops by one.
        assertEquals(listOf("middle", "oldest"), texts(list).filter { it in mine })
        assertEquals(before + 2, texts(list).size)
    }

    private fun start(): Pair<MainActivity, ZentenorFragment> {
        // As on a device, unbinding a service that was never bound throws (CustomTabsInteractor catches it).
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        // Unlike the first test, this fixture stores just two clips, and only oldest is tagged.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMain()
        val dao = activity.activityComponent.appComponent.databaseProvider.get()
        val tagId = worker.submit<Long> { dao.insertTag(Tag("poetry")) }.get().toInt()
        worker.submit {
            dao.insertZentenor(arrayListOf(
                Clipping("oldest", mutableListOf(Tag("poetry", id = tagId)), creationDate = LocalDateTime.of(2020, 1, 1, 0, 0)),
                Clipping("newest", creationDate = LocalDateTime.of(2022, 1, 1, 0, 0)),
            ))
        }.get()
        idleMain()
        // The !! makes the test fail at once if the list fragment is not present after start.
        return activity to findFragment(activity.supportFragmentManager, ZentenorFragment::class.java)!!
    }

    @Test
    fun theMenuSheetSortsTheListAndKeepsTheOrder() {
        val (activity, list) = start()
        // After the main looper runs, the menu action's sheet is expected under the fragment tag
        // "MenuFragment".
        list.hasItem(R.id.action_menu)
        idleMain()
        val menu = activity.supportFragmentManager.findFragmentByTag("MenuFragment") as app.menu.MenuFragment
        // Pushing Unit into the sheet's sort-click stream acts as one tap on its sort entry, which
        // opens the sort dialog.
        menu.getSortByClicks().onNext(Unit)
        idleMain()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The rows follow SortOrder: Z-A, A-Z, random.
        shadowOf(dialog.listView).performItemClick(SortOrder.DATE_CREATED_A_Z.ordinal)
        idleMain()
        // Only the two clips from start() are compared, so seeded clips in between do not matter.
        assertEquals(listOf("oldest", "newest"), texts(list).filter { it == "oldest" || it == "newest" })
        val prefs = activity.activityComponent.appComponent.kvStoreProvider.get()
        // The choice is stored as the order's label under the "sortOrder" key, so it outlasts the
        // current screen.
        assertEquals(SortOrder.DATE_CREATED_A_Z.label, prefs.getString("sortOrder", null))
    }

    @Test
    fun aTagChipOfTheFilterSheetFiltersTheList() {
        val (activity, list) = start()
        list.hasItem(R.id.action_filter)
        idleMain()
        val sheet = activity.supportFragmentManager.findFragmentByTag("FilterFragment") as filter.FilterFragment
        val chips = sheet.binding.tagsRecyclerView.adapter as addtags.TagsAdapter
        // The chip list holds more than Tag rows, so this finds the first Tag named poetry. If
        // there is none, the index is -1, and the !! below fails.
        val poetry = chips.items.indexOfFirst { it is Tag && it.text == "poetry" }
        // findViewHolderForAdapterPosition returns a holder only for a row that is laid out, and
        // the click goes to that row's view.
        sheet.binding.tagsRecyclerView.findViewHolderForAdapterPosition(poetry)!!.itemView.performClick()
        idleMain()
        assertEquals(listOf("oldest"), texts(list))
        // The filter button's badge counts the tag; the next count puts a new badge in its place.
        val filterButton = activity.findViewById<View>(R.id.action_filter)!!
        // The badge drawable is kept as a view tag on the filter button under R.id.badge_drawable.
        val badge = filterButton.getTag(R.id.badge_drawable) as Drawable
        val bar = activity.findViewById<BottomBar>(R.id.bottomBarInclude)!!
        // BadgeUpdateAction is invoked directly with a count of 2, just as the toolbar code would
        // apply new button options.
        BadgeUpdateAction(bar.leftButtons.menu, bar)(ButtonOptions(R.id.action_filter, badge = 2))
        idleMain()
        // A new drawable replaces the old one rather than being updated in place.
        assertTrue(filterButton.getTag(R.id.badge_drawable) !== badge)
        // The old badge's callback is cleared, so the replaced drawable no longer points back at a
        // view.
        assertEquals(null, badge.callback)
    }

    @Test
    fun theSurveyTabsServiceIsUnboundWhenTheListStops() {
        // A browser whose Custom Tabs service is found but does not answer the binding.
        val app = RuntimeEnvironment.getApplication()
        // One component is registered both as an activity for http VIEW intents and as a Custom
        // Tabs service, so it is found as the browser to bind.
        val browser = ComponentName("org.example.browser", "org.example.browser.Tabs")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
            addServiceIfNotPresent(browser)
            addIntentFilterForService(browser, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        }
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        shadowOf(app).setComponentNameAndServiceForBindService(browser, null)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleMain()
        // Right after start there is exactly one TabsServiceConnection, although the binding never
        // gets an answer.
        assertEquals(1, shadowOf(app).boundServiceConnections.count { it is appsession.TabsServiceConnection })
        // Pausing and stopping the activity must drop that connection, even though it never
        // connected.
        controller.pause().stop()
        idleMain()
        assertEquals(0, shadowOf(app).boundServiceConnections.count { it is appsession.TabsServiceConnection })
    }

    @Test
    fun aSelectedClipIsSharedAsTextThroughTheChooser() {
        val (activity, list) = start()
        // The "share_clip_as" preference is set before the clip is tapped and decides whether
        // sharing sends text or an image.
        activity.activityComponent.appComponent.kvStoreProvider.get().putString("share_clip_as", "Text")
        list.onItemTapped(texts(list).indexOf("oldest"))
        idleMain()
        list.hasItem(R.id.action_share)
        idleMain()
        // The share goes out as a chooser, and the actual send intent sits inside it under
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("oldest", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aSelectedClipIsSharedAsAnImageThroughTheFileProvider() {
        val (activity, list) = start()
        activity.activityComponent.appComponent.kvStoreProvider.get().putString("share_clip_as", "Image")
        list.onItemTapped(texts(list).indexOf("oldest"))
        idleMain()
        list.hasItem(R.id.action_share)
        idleMain()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // In image mode the send intent carries a content Uri under EXTRA_STREAM, whose authority
        // is the app's file provider.
        val image = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("me.solrodor.kippi.fileProvider", image.authority)
        // The rendered image has to be a non-empty file in the images folder of the cache dir,
        // because that is the file the Uri serves.
        assertTrue(java.io.File(activity.cacheDir, "images").listFiles()!!.any { it.length() > 0 })
    }

    @Test
    fun moreTagsOpensTheTagsDialogOfTheClip() {
        val (activity, list) = start()
        val clip = (list.binding.recyclerView.adapter as ZentenorAdapter).items.first { it.text == "oldest" }
        // Pushing a clip into clipSubject opens the tags dialog for it in the parent fragment
        // manager. single() fails if there is no such dialog or more than one.
        list.clipSubject.onNext(clip)
        idleMain()
        val sheet = list.parentFragmentManager.fragments.filterIsInstance<tagsdialog.TagsDialogFragment>().single()
        // The dialog gets the clip as a Serializable argument under "clipping", equal to the
        // adapter's item.
        assertEquals(clip, sheet.requireArguments().getSerializable("clipping"))
        assertTrue(sheet.dialog!!.isShowing)
    }

    @Test
    fun theFirstBatchOfFiveClipsOffersTheSurveyOnce() {
        // The first start seeds from the "items" preference: five clips at once.
        val items = (1..5).joinToString(",", "[", "]") { """{"id":0,"text":"clip $it","creationDate":"2024-01-0${it}T10:00:00","tags":[]}""" }
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the value is stored before the
        // activity starts and reads it.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("kippiDB", 0)
        prefs.edit().putString("items", items).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMain()
        // Storing five clips at once makes the survey dialog appear, and its positive button
        // accepts.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, form.action)
        assertEquals("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform", form.dataString)
        // showSurveyDialog is read with a default of true, so the assertion passes only if false
        // was actually written.
        assertFalse(prefs.getBoolean("showSurveyDialog", true))
    }

    @Test
    fun theCameraFabAsksForThePermissionAndOpensTheCameraOnceGranted() {
        // The camera stand-in's shot: a plain image file.
        val shot = java.io.File.createTempFile("shot", ".png")
        // A 40 by 30 ARGB bitmap is written as PNG. PNG is lossless, so the quality value of 100
        // has no effect.
        shot.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The system property is set before start() so that the shot's path is in place when the
        // camera screen opens.
        System.setProperty("kippi.camera.shot", shot.path)
        val (activity, _) = start()
        tapAddClipAction(activity, R.id.takePhotoFab)
        idleMain()
        val request = shadowOf(activity).lastRequestedPermission
        // Only the CAMERA permission is asked for.
        assertEquals(listOf(android.Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        // After the shadow grant, the permission result is delivered by hand to the fragment
        // tagged "RxPermissions", with the request code it asked with.
        activity.supportFragmentManager.findFragmentByTag("RxPermissions")!!
            .onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleMain()
        // Granting the permission moves navigation to the camera destination.
        assertEquals(R.id.cameraFragment, activity.navigator.navController.currentDestination!!.id)
        // The list's + folded on the way: no overlay over the preview; back on the list the + works as before.
        assertEquals(0f, activity.findViewById<View>(R.id.fadeOverlay)!!.alpha)
        activity.onBackPressedDispatcher.onBackPressed()
        idleMain()
        // Back on the list, one tap on + has to unfold the mini buttons again.
        tap(activity.findViewById(R.id.addClipFab)!!)
        assertTrue(activity.findViewById<View>(R.id.takePhotoFab)!!.isShown)
    }

    @Test
    fun thePlusButtonUnfoldsTheWaysToAddAClipAndFoldsThemAgain() {
        val (activity, list) = start()
        val plus = activity.findViewById<View>(R.id.addClipFab)!!
        val overlay = activity.findViewById<View>(R.id.fadeOverlay)!!
        // The three mini buttons and their label strings are listed in matching order.
        val minis = listOf(R.id.freeTextFab, R.id.selectFromDeviceFab, R.id.takePhotoFab)
        val labels = listOf(R.string.mini_fab_add_from_free_text, R.string.mini_fab_add_from_gallery, R.string.mini_fab_add_from_camera).map(activity::getString)
        // This collects the text of every TextView in the tree that is shown. A view that is not
        // shown contributes nothing, and neither do its children.
        fun shownTexts(v: View): List<String> = when {
            !v.isShown -> emptyList()
            v is TextView -> listOf(v.text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Unfolded means that all three minis are shown and that all three labels are visible
        // somewhere in the window.
        fun unfolded() = minis.all { activity.findViewById<View>(it)?.isShown == true } && shownTexts(activity.window.decorView).containsAll(labels)

        tap(plus)
        assertTrue(unfolded())
        // When unfolded, the overlay is fully opaque.
        assertEquals(1f, overlay.alpha)
        // The overlay folds them away, and so does the + again.
        tap(overlay)
        assertFalse(unfolded())
        tap(plus)
        assertTrue(unfolded())
        tap(plus)
        assertFalse(unfolded())
        assertTrue(plus.isShown)
        // The list still reacts: a tap selects a clip.
        tap(list.binding.recyclerView.getChildAt(0))
        // After the fold and unfold cycles, a tap on the first row still selects position 0.
        assertEquals(0, (list.binding.recyclerView.adapter as ZentenorAdapter).selectedPosition)
    }

    @Test
    fun anEmptyListShowsTheEmptyState() {
        val (activity, list) = start()
        val dao = activity.activityComponent.appComponent.databaseProvider.get()
        // deleteAll also removes the seeded clips, so the count below is absolute and not relative
        // to before.
        worker.submit { dao.deleteAll() }.get()
        idleMain()
        assertEquals(0, texts(list).size)
        assertTrue(list.binding.emptyState.isShown)
    }

    @Test
    fun feedbackInTheMenuSheetOpensTheForm() {
        val (activity, list) = start()
        list.hasItem(R.id.action_menu)
        idleMain()
        val menu = activity.supportFragmentManager.findFragmentByTag("MenuFragment") as app.menu.MenuFragment
        // Pushing one click into the feedback stream has to start a VIEW intent.
        menu.getFeedbackClicks().onNext(Unit)
        idleMain()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }
}
