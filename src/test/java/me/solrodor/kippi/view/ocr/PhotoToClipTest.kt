/*
 * Covers the camera, share-intent and volume-key paths into OCR and a new clip, plus two geometry
 * checks that need no app. photoOf writes a white image with lines of black text, and the camera
 * reads that file's path from a system property, which tearDown clears. start builds MainActivity,
 * optionally with an intent, after granting camera permission. shootTurned also registers an
 * accelerometer and sends one reading before the shutter, so the shot is handled as taken with the
 * device turned. textOfTheNewClip polls until navigation leaves the OCR screen and then reads the
 * editor. The last two tests call TextWrapper and TouchPathEvaluator directly on bounds built by
 * hand.
 */
package me.solrodor.kippi.view.ocr

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.MotionEvent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import app.text.TextWrapper
import app.zentenor.ViewBounds
import me.solrodor.kippi.view.addclip.AddClipFragment
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView
import ocr.highlight.Line
import ocr.highlight.TouchPathEvaluator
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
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
    private fun photoOf(vararg lines: String, width: Int = 1200): File {
        // 200 px per line plus 100 px; one line gives a 300 px tall image.
        val image = BufferedImage(width, 200 * lines.size + 100, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, image.width, image.height)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 72)
            // Line i has its baseline at 180 + 200·i, so every line gets its own 200 px band.
            lines.forEachIndexed { i, line -> drawString(line, 40, 180 + 200 * i) }
            dispose()
        }
        return File.createTempFile("shot", ".png").also { ImageIO.write(image, "png", it) }
    }

    private fun start(intent: Intent? = null): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        // With an intent, the activity starts from it, as it would from a share.
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java) else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup().get().also { idleMain() }
    }

    private fun textOfTheNewClip(activity: MainActivity): String {
        findFragment(activity.supportFragmentManager, OcrFragment::class.java)!!.hasItem(R.id.action_next)
        // tesseract runs as its own process: wait for it, up to a minute.
        for (round in 0 until 60) {
            idleMain(20)
            // Stops polling as soon as the destination is no longer the first OCR screen.
            if (activity.navigator.navController.currentDestination!!.id != R.id.ocrFragment) break
        }
        // Checked after the loop, so a timeout fails the test here.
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
        // One child in the photo strip, for the single shot taken.
        assertEquals(1, addClip.requireView().findViewById<ViewGroup>(R.id.photosContainer)!!.childCount)
        // The strip sits below the editor and leaves it the rest of the screen.
        assertTrue(addClip.editClippingFragment.requireView().height > addClip.requireView().findViewById<View>(R.id.addPhotosContainer)!!.height)
        addClip.requireView().findViewById<View>(R.id.takeAnotherPhoto)!!.performClick()
        idleMain()
        tapShutter(activity)
        idleMain()
        // In edit mode the shot leads to the second OCR destination.
        assertEquals(R.id.ocrFragment2, activity.navigator.navController.currentDestination!!.id)
    }

    @Test
    fun volumeDownShootsToo() {
        System.setProperty("kippi.camera.shot", photoOf("Reading is dreaming").path)
        val activity = start()
        tapAddClipAction(activity, R.id.takePhotoFab)
        idleMain()
        // A full press, DOWN then UP, is dispatched with no shutter tap; the next lines expect it
        // to take the shot.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN))
        idleMain()
        assertEquals(R.id.ocrFragment, activity.navigator.navController.currentDestination!!.id)
    }

    @Test
    fun aSharedImageOpensOcrAndItsWordsBecomeANewClip() {
        val photo = photoOf("Reading is dreaming")
        // The share carries a file Uri as EXTRA_STREAM with an image MIME type.
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
        val activity = start(share)
        // The share opens OCR directly, without the add-clip actions.
        assertEquals(R.id.ocrFragment, activity.navigator.navController.currentDestination!!.id)
        assertEquals("Reading is dreaming", textOfTheNewClip(activity))
    }

    /** The camera screen with the device turned by gravity [x] along its width (-g: 90 degrees, g: 270), then the shutter. */
    private fun shootTurned(x: Float, photo: File = photoOf("Reading is dreaming")): MainActivity {
        System.setProperty("kippi.camera.shot", photo.path)
        // The shadow of the application's SensorManager, where an added sensor can be found and
        // sent events.
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also(sensors::addSensor)
        val activity = start()
        tapAddClipAction(activity, R.id.takePhotoFab)
        idleMain()
        // Gravity lies wholly along the device's width, x = ±9.8 with y = z = 0; the reading is
        // sent after the camera screen opens, so that screen can have registered for it.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(x, 0f, 0f)).setTimestamp(1).build())
        tapShutter(activity)
        idleMain()
        return activity
    }

    @Test
    fun aShotAtNinetyDegreesIsTurnedHalfAround() {
        // The bitmap OcrImageView shows after a shot at −g.
        val shown = (shootTurned(-9.8f).findViewById<OcrImageView>(R.id.ocrImageView)!!.drawable as BitmapDrawable).bitmap
        // The words, written from the left, end up on the right half.
        fun dark(xs: IntRange) = xs.step(4).sumOf { x -> (0 until shown.height step 4).count { y -> shown.getPixel(x, y) and 0xFF < 128 } }
        // The text starts at x 40, so in the upright image its ink sits on the left; more ink on
        // the right means the image was turned half around.
        assertTrue(dark(shown.width / 2 until shown.width) > dark(0 until shown.width / 2))
    }

    @Test
    fun aShotAtTwoHundredSeventyDegreesAsWideAsTheScreenBecomesTheTextOfANewClip() {
        // As wide as the screen: shown as decoded, not scaled (at this size the read band may miss the g's tail).
        assertTrue(textOfTheNewClip(shootTurned(9.8f, photoOf("Reading", width = 320))).startsWith("Read"))
    }

    @Test
    fun threeLinesAverageTheirLengths() {
        // Three words of lengths 2, 4 and 6, each in its own row 100 px apart.
        val words = listOf("ab", "abcd", "abcdef").mapIndexed { i, w -> ViewBounds(i.toLong(), w, Rect(0, 100 * i, 50, 100 * i + 40)) }
        // (2 + 4 + 6) / 3 = 4.
        assertEquals(4f, TextWrapper(words).averageLength)
    }

    @Test
    fun theHighlightStrokeOfAnImageLetterboxedAboveAndBelowMeetsItsLine() {
        // A 100x50 image in a 200x400 view: drawn twice as large, 150 px down.
        val view = OcrImageView(RuntimeEnvironment.getApplication(), null).apply { setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)) }
        // Exact measure and layout give the view its final size, so its image matrix is computed
        // as it would be on screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 400)
        // One dummy event at (0, 0) serves as both ends; the expected y comes from the line, not
        // from the event.
        val event = MotionEvent.obtain(0, 0, 0, 0f, 0f, 0)
        // The word's box spans y 20 to 30, centre 25. At fraction 0 the start lies on that centre
        // mapped into the view: 150 px offset plus 2 × 25.
        val start = TouchPathEvaluator(view, Line(listOf(ViewBounds(0, "word", Rect(10, 20, 60, 30))))).evaluate(0f, event, event)
        assertEquals(150f + 2 * 25f, start.y)
    }
}
