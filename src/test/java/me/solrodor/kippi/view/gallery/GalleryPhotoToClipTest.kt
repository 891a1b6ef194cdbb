/*
 * Runs the gallery-to-clip flow end to end with real OCR under native graphics. openGallery draws
 * a white page with two text lines, saves it as the only photo of a temp gallery folder and as a
 * rotated camera shot, passes both paths through system properties, and opens the gallery from the
 * add-clip actions. pickAndOpenOcr selects the photo and reaches the OCR screen, and paint sends a
 * synthetic finger stroke across one line to limit recognition to it. textOfTheNewClip presses
 * Next and polls until OCR moves the app to the add-clip screen. tearDown clears both properties
 * so later tests do not read these temp files.
 */
package me.solrodor.kippi.view.gallery

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.esafirm.imagepicker.features.ImagePickerFragment
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.findFragment
import me.solrodor.kippi.idleMain
import me.solrodor.kippi.tapShutter
import me.solrodor.kippi.tapAddClipAction
import me.solrodor.kippi.storedClips
import me.solrodor.kippi.tapTopBarItem
import me.solrodor.kippi.view.addclip.AddClipFragment
import me.solrodor.kippi.view.ocr.OcrFragment
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

/**
 * A photo from the gallery: pick it, Next to OCR, Next to the add-clip screen with its words. On
 * the OCR screen a finger paints over the words to recognize only those.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryPhotoToClipTest {
    /**
     * Its baseline is drawn at y 180 of a 1400 px page, just under 0.13 of the height, so a stroke
     * at 0.11 of the height crosses its glyphs.
     */
    private val top = "Time heals wounds"
    /**
     * Its baseline is at y 1200 of 1400, about 0.86 of the height, so a stroke at 0.84 crosses it.
     */
    private val bottom = "Knowledge is power"

    @After
    fun tearDown() {
        System.clearProperty("kippi.gallery.dir")
        System.clearProperty("kippi.camera.shot")
    }

    /** A gallery folder (and the camera) with one photo: black words on white, [top] near the top, [bottom] far below. */
    private fun openGallery(): MainActivity {
        // A portrait page 1200 px wide and 1400 px tall.
        val image = BufferedImage(1200, 1400, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, image.width, image.height)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 96)
            drawString(top, 40, 180)
            drawString(bottom, 40, 1200)
            dispose()
        }
        // A fresh temp directory holding only this file, so the gallery lists exactly one photo.
        val photo = File(Files.createTempDirectory("gallery").toFile(), "page.png")
        ImageIO.write(image, "png", photo)
        System.setProperty("kippi.gallery.dir", photo.parent)
        // The camera's sensor sees the page turned a quarter left; the app turns a portrait shot back.
        val shot = BufferedImage(image.height, image.width, BufferedImage.TYPE_INT_RGB)
        // translate followed by rotate(−π/2) maps page point (x, y) to (y, 1200 − x) in the
        // 1400×1200 shot. For example, the page's top-left corner lands at the shot's bottom-left,
        // so the text lines run upward along the shot's left side.
        shot.createGraphics().apply { translate(0, image.width); rotate(-Math.PI / 2); drawImage(image, 0, 0, null); dispose() }
        System.setProperty("kippi.camera.shot", File.createTempFile("shot", ".png").also { ImageIO.write(shot, "png", it) }.path)
        // Granted up front so that opening the camera meets no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        // The idle in also drains the work posted while the activity starts, before the first tap.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idleMain() }
        tapAddClipAction(activity, R.id.selectFromDeviceFab)
        idleMain()
        // The selectFromDeviceFab action must land on the gallery destination.
        assertEquals(R.id.galleryFragment, destination(activity))
        return activity
    }

    /**
     * The !! fails the test if navigation has no current destination.
     */
    private fun destination(activity: MainActivity) = activity.navigator.navController.currentDestination!!.id

    private fun menu(activity: MainActivity) = activity.findViewById<Toolbar>(R.id.toolbar)!!.menu

    /** Picks the photo, Next, and closes the OCR screen's first-time sheet ("Got it"). */
    private fun pickAndOpenOcr(activity: MainActivity): OcrImageView {
        // The first child of the picker root's first child is the single photo's tile, and
        // clicking it selects the photo.
        val picker = findFragment(activity.supportFragmentManager, ImagePickerFragment::class.java)!!
        ((picker.requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        idleMain()
        // performIdentifierAction returns true only when Next is handled, which requires a
        // selected photo.
        assertTrue(menu(activity).performIdentifierAction(R.id.action_next, 0))
        idleMain()
        assertEquals(R.id.ocrFragment, destination(activity))
        return ocrImageView(activity)
    }

    private fun ocrImageView(activity: MainActivity): OcrImageView {
        // Taps Got it only when a dialog is showing, and does nothing otherwise, so the helper
        // also works for OCR visits that show no sheet.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.gotItButton)?.performClick()
        idleMain()
        return findFragment(activity.supportFragmentManager, OcrFragment::class.java)!!.requireView().findViewById(R.id.ocrImageView)!!
    }

    /** A finger stroke across the photo's width at [heightShare] of its height, through the laid-out view. */
    private fun paint(view: OcrImageView, heightShare: Float) {
        // The drawable's intrinsic size is the bitmap's pixel size, so the stroke is planned in
        // image coordinates.
        val (width, height) = view.drawable.intrinsicWidth to view.drawable.intrinsicHeight
        // 21 points run from 2% to 92% of the width (0.02 + 20 × 0.045) at a fixed height, and
        // mapPoints turns each point in place into view coordinates through the image matrix,
        // which is where a finger would land.
        val points = (0..20).map { floatArrayOf(width * (0.02f + it * 0.045f), height * heightShare).also(view.imageMatrix::mapPoints) }
        val time = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            // The first point is ACTION_DOWN and the rest are ACTION_MOVE, 16 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, action, x, y, 0))
        }
        val (x, y) = points.last()
        // An ACTION_UP at the last point, 400 ms after the start, ends the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, x, y, 0))
        idleMain()
    }

    /** Waits for tesseract, a process of its own, up to a minute, to leave [screen]. */
    private fun awaitOcr(activity: MainActivity, screen: Int) {
        // At most 60 rounds of idleMain(20); the loop stops as soon as the destination is no
        // longer screen.
        for (round in 0 until 60) {
            idleMain(20)
            if (destination(activity) != screen) break
        }
        // Checked after the loop however it ended, so a timeout or a wrong destination fails here.
        assertEquals(R.id.addClipFragment, destination(activity))
    }

    /** Next on the OCR screen: the text the add-clip screen opens with. */
    private fun textOfTheNewClip(activity: MainActivity): String {
        menu(activity).performIdentifierAction(R.id.action_next, 0)
        awaitOcr(activity, R.id.ocrFragment)
        return editorText(activity)
    }

    private fun editorText(activity: MainActivity) =
        findFragment(activity.supportFragmentManager, AddClipFragment::class.java)!!.editClippingFragment.binding.editText.text.toString().trim()

    @Test
    fun aPickedPhotoBecomesTheTextOfANewClip() {
        val activity = openGallery()
        pickAndOpenOcr(activity)
        // Without a painted selection both lines are recognized, joined by a single space.
        assertEquals("$top $bottom", textOfTheNewClip(activity))
        tapTopBarItem(activity, R.id.action_save_new_clip)
        val stored = storedClips(activity)
        // Exactly one stored clip has the recognized text, and the next line checks that no blank
        // clip was stored next to it.
        assertEquals(1, stored.count { it.text == "$top $bottom" })
        assertFalse(stored.any { it.text.isBlank() })
    }

    @Test
    fun nextStaysDisabledWithNothingPicked() {
        val activity = openGallery()
        // With no photo picked, Next is disabled, is not handled, and leaves the app on the
        // gallery.
        assertFalse(menu(activity).findItem(R.id.action_next).isEnabled)
        assertFalse(menu(activity).performIdentifierAction(R.id.action_next, 0))
        idleMain()
        assertEquals(R.id.galleryFragment, destination(activity))
    }

    @Test
    fun paintingOverOneBlockRecognizesOnlyItAndDoneHandsTheSelectionBackInEditMode() {
        val activity = openGallery()
        // The stroke at 0.11 of the height crosses only the top line, so only that line is
        // recognized.
        paint(pickAndOpenOcr(activity), 0.11f)
        assertEquals(top, textOfTheNewClip(activity))
        // Another photo from the add-clip screen's strip: the camera, then OCR in edit mode.
        val addClip = findFragment(activity.supportFragmentManager, AddClipFragment::class.java)!!
        addClip.requireView().findViewById<View>(R.id.takeAnotherPhoto)!!.performClick()
        idleMain()
        tapShutter(activity)
        idleMain()
        // In edit mode the camera leads to the second OCR destination, not the first.
        assertEquals(R.id.ocrFragment2, destination(activity))
        // This stroke crosses only the bottom line; after Done the editor holds the earlier text
        // followed by the newly recognized line.
        paint(ocrImageView(activity), 0.84f)
        menu(activity).performIdentifierAction(R.id.action_done, 0)
        awaitOcr(activity, R.id.ocrFragment2)
        assertEquals("$top $bottom", editorText(activity))
    }

    @Test
    fun clearingTheSelectionBringsTheWholePhotoBack() {
        val activity = openGallery()
        val view = pickAndOpenOcr(activity)
        paint(view, 0.11f)
        // Clears the painted selection; after the same band is painted again, Next still yields
        // both lines.
        findFragment(activity.supportFragmentManager, OcrFragment::class.java)!!.requireView().findViewById<View>(R.id.clearButton)!!.performClick()
        idleMain()
        paint(view, 0.11f)
        assertEquals("$top $bottom", textOfTheNewClip(activity))
    }
}
