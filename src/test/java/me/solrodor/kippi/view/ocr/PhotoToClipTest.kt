package me.solrodor.kippi.view.ocr

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.view.addclip.AddClipFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import me.solrodor.kippi.findFragment
import me.solrodor.kippi.idleMain
import me.solrodor.kippi.tapShutter
import me.solrodor.kippi.tapAddClipAction
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A photo with printed words: camera, then OCR, then the add-clip screen with the words. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoToClipTest {
    @After
    fun tearDown() {
        System.clearProperty("kippi.camera.shot")
    }

    /** Black words on white, one line each 200 px down, large enough for OCR. */
    private fun photoOf(vararg lines: String): File {
        val image = BufferedImage(1200, 200 * lines.size + 100, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, image.width, image.height)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 72)
            lines.forEachIndexed { i, line -> drawString(line, 40, 180 + 200 * i) }
            dispose()
        }
        return File.createTempFile("shot", ".png").also { ImageIO.write(image, "png", it) }
    }

    private fun start(intent: Intent? = null): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java) else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup().get().also { idleMain() }
    }

    private fun textOfTheNewClip(activity: MainActivity): String {
        findFragment(activity.supportFragmentManager, OcrFragment::class.java)!!.hasItem(R.id.action_next)
        // tesseract runs as its own process: wait for it, up to a minute.
        for (round in 0 until 60) {
            idleMain(20)
            if (activity.navigator.navController.currentDestination!!.id != R.id.ocrFragment) break
        }
        assertEquals(R.id.addClipFragment, activity.navigator.navController.currentDestination!!.id)
        val editor = findFragment(activity.supportFragmentManager, AddClipFragment::class.java)!!.editClippingFragment
        return editor.binding.editText.text.toString().trim()
    }

    @Test
    fun aShotOfPrintedWordsBecomesTheTextOfANewClip() {
        System.setProperty("kippi.camera.shot", photoOf("Reading is dreaming").path)
        val activity = start()
        tapAddClipAction(activity, R.id.takePhotoFab)
        idleMain()
        tapShutter(activity)
        idleMain()
        assertEquals(R.id.ocrFragment, activity.navigator.navController.currentDestination!!.id)
        assertEquals("Reading is dreaming", textOfTheNewClip(activity))
        // The photo strip shows the shot; "take another photo" opens the camera again (edit mode).
        val addClip = findFragment(activity.supportFragmentManager, AddClipFragment::class.java)!!
        assertEquals(1, addClip.requireView().findViewById<ViewGroup>(R.id.photosContainer)!!.childCount)
        // The strip sits below the editor and leaves it the rest of the screen.
        assertTrue(addClip.editClippingFragment.requireView().height > addClip.requireView().findViewById<View>(R.id.addPhotosContainer)!!.height)
        addClip.requireView().findViewById<View>(R.id.takeAnotherPhoto)!!.performClick()
        idleMain()
        tapShutter(activity)
        idleMain()
        assertEquals(R.id.ocrFragment2, activity.navigator.navController.currentDestination!!.id)
    }

    @Test
    fun volumeDownShootsToo() {
        System.setProperty("kippi.camera.shot", photoOf("Reading is dreaming").path)
        val activity = start()
        tapAddClipAction(activity, R.id.takePhotoFab)
        idleMain()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN))
        idleMain()
        assertEquals(R.id.ocrFragment, activity.navigator.navController.currentDestination!!.id)
    }

    @Test
    fun aSharedImageOpensOcrAndItsWordsBecomeANewClip() {
        val photo = photoOf("Reading is dreaming")
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
        val activity = start(share)
        assertEquals(R.id.ocrFragment, activity.navigator.navController.currentDestination!!.id)
        assertEquals("Reading is dreaming", textOfTheNewClip(activity))
    }
}
