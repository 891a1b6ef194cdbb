/*
 * Runs the editor's ISBN scan end to end under Robolectric. A generated EAN-13 image reaches the
 * camera through the kippi.camera.shot system property, and book lookups go to a local server
 * whose root URL is passed in kippi.openlibrary.rootUrl. Each test sets these before starting the
 * activity, and tearDown clears them and closes the server, so no test sees another's values. The
 * flow opens the scan modal from the books page, taps its empty-state button and then waits for a
 * navigation, a toast or a permission request.
 */
package me.solrodor.kippi.view.attribution.isbn

import android.Manifest
import android.content.Intent
import android.view.View
import books.view.BooksFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.findFragment
import me.solrodor.kippi.idleMain
import me.solrodor.kippi.storedClips
import me.solrodor.kippi.tap
import me.solrodor.kippi.tapTopBarItem
import me.solrodor.kippi.view.addclip.AddClipFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.openlibrary.LocalOpenLibraryServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The editor's "scan ISBN": the camera sees a book's barcode, looked up on the OpenLibrary stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IsbnScanTest {
    /**
     * Serves the entries of the catalogue file. Each test instance gets its own server, which
     * tearDown closes.
     */
    private val server = LocalOpenLibraryServer(File("stubs/org/openlibrary/catalogue.json"))

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("kippi.openlibrary.rootUrl")
        System.clearProperty("kippi.camera.shot")
    }

    /** The camera sees an EAN-13 barcode of [isbn], black bars on white. */
    private fun pointCameraAt(isbn: String) {
        // Encodes the digits into a 600 by 200 bit matrix in which true marks a dark module.
        val bars = EAN13Writer().encode(isbn, BarcodeFormat.EAN_13, 600, 200)
        val image = BufferedImage(bars.width, bars.height, BufferedImage.TYPE_INT_RGB)
        // Copies the matrix pixel by pixel: 0 (black) for bars and 0xFFFFFF (white) elsewhere.
        for (x in 0 until bars.width) for (y in 0 until bars.height) image.setRGB(x, y, if (bars[x, y]) 0 else 0xFFFFFF)
        val file = File.createTempFile("isbn", ".png").also { ImageIO.write(image, "png", it) }
        // The camera reads the image from this path, so the property has to be set before the scan
        // starts.
        System.setProperty("kippi.camera.shot", file.path)
    }

    /** The add-clip editor of a shared text. */
    private fun start(cameraAllowed: Boolean): MainActivity {
        // Set before the activity is built, so that book lookups reach the local server.
        System.setProperty("kippi.openlibrary.rootUrl", server.rootUrl)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Without the grant the camera permission stays denied, which the empty-state tests depend
        // on.
        if (cameraAllowed) app.grantPermissions(Manifest.permission.CAMERA)
        app.setUnbindServiceShouldThrowIllegalArgument(true)
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "A quote")
        return Robolectric.buildActivity(MainActivity::class.java, share).setup().get().also { idleMain() }
    }

    /** On the books page: add source, then scan ISBN; returns the modal's button (first-time view, empty state). */
    private fun openIsbnModal(activity: MainActivity): View? {
        val editor = findFragment(activity.supportFragmentManager, AddClipFragment::class.java)!!.editClippingFragment
        // Page 1 of the pager is the books page, where the add-source button sits.
        editor.binding.tagsAndAttributionView.binding.viewPager.currentItem = 1
        idleMain()
        activity.findViewById<View>(R.id.addSourceFab)!!.performClick()
        idleMain()
        activity.findViewById<View>(R.id.scanIsbnFab)!!.performClick()
        idleMain()
        assertEquals(R.id.scanIsbnModal, activity.navigator.navController.currentDestination!!.id)
        // Returns null when the modal shows no empty state; the callers tap or assert on the
        // result.
        return findFragment(activity.supportFragmentManager, IsbnFragment::class.java)!!.requireView()
            .findViewById<View>(R.id.emptyStatePositiveCta)
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls up to 100 times with five idle rounds each, so at most about 100 × 5 × 50 ms = 25
        // s of sleeping. It returns silently on timeout, leaving the caller's assertion to report
        // the failure.
        for (round in 0 until 100) if (done()) return else idleMain(5)
    }

    @Test
    fun aScannedBookIsSavedTheModalClosesAndTheClipTakesTheBook() {
        pointCameraAt("9781458422088")
        val activity = start(cameraAllowed = true)
        openIsbnModal(activity)!!.performClick()
        waitFor { activity.navigator.navController.currentDestination!!.id == R.id.addClipFragment }
        assertEquals(R.id.addClipFragment, activity.navigator.navController.currentDestination!!.id)

        // The book is on the books page; a tap on its cover attributes it to the clip, which is then saved.
        val model = activity.activityComponent.appComponent.modelProvider.get()
        // The scanned book is located by its ISBN-13, and its adapter position is used to find the
        // cover.
        val index = model.booksResult.value!!.indexOfFirst { it.isbn13 == "9781458422088" }
        val books = findFragment(activity.supportFragmentManager, BooksFragment::class.java)!!.binding.binding.booksRecyclerView
        // findViewHolderForAdapterPosition needs that row laid out, so the book must be within the
        // visible part of the list.
        tap(books.findViewHolderForAdapterPosition(index)!!.itemView)
        tapTopBarItem(activity, R.id.action_save_new_clip)
        val saved = storedClips(activity).single { it.text == "A quote" }
        assertEquals("The Lantern Keeper's Daughter", saved.book!!.title)
    }

    @Test
    fun anUnknownIsbnSaysTheBookWasNotFound() {
        // No catalogue entry matches this ISBN, as the expected toast shows.
        pointCameraAt("9780000000002")
        val activity = start(cameraAllowed = true)
        val books = activity.activityComponent.appComponent.modelProvider.get().booksResult
        val count = books.value!!.size
        openIsbnModal(activity)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Book not found", ShadowToast.getTextOfLatestToast())
        // The modal stays open and no book is added.
        assertEquals(R.id.scanIsbnModal, activity.navigator.navController.currentDestination!!.id)
        assertEquals(count, books.value!!.size)
    }

    @Test
    fun withoutTheCameraPermissionTheEmptyStateAsksForIt() {
        val activity = start(cameraAllowed = false)
        // Not the first scan: no first-time view, the denied camera alone shows the empty state.
        activity.activityComponent.appComponent.kvStoreProvider.get().putBoolean("showIsbnFTE", false)
        openIsbnModal(activity)!!.performClick()
        idleMain()
        // The tap must request exactly the camera permission.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun theEmptyStateShowsAgainInARecreatedView() {
        val activity = start(cameraAllowed = false)
        assertNotNull(openIsbnModal(activity))
        // As a return through the back stack does: the same fragment gets a new view.
        val isbn = findFragment(activity.supportFragmentManager, IsbnFragment::class.java)!!
        // Detaching and attaching rebuilds the view while keeping the fragment instance. The empty
        // state must therefore be set up for each new view, not only once per fragment.
        isbn.parentFragmentManager.beginTransaction().detach(isbn).commitNow()
        isbn.parentFragmentManager.beginTransaction().attach(isbn).commitNow()
        idleMain()
        assertNotNull(isbn.requireView().findViewById<View>(R.id.emptyStatePositiveCta))
    }
}
