package me.solrodor.kippi.ocr

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Looper
import app.ocr.SentenceValidator
import app.sentences.SentenceBuilder
import app.zentenor.ViewBounds
import filter.ResultFilter
import io.reactivex.Single
import ocr.emitter.ImageProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.atomic.AtomicReference

/** The OCR path of the capture screens: a photo's words (with boxes) and the sentences built from them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrRecognitionTest {
    private fun photo(vararg lines: String): Bitmap {
        val bitmap = Bitmap.createBitmap(1400, 80 + 110 * lines.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply {
            color = Color.BLACK
            textSize = 64f
            isAntiAlias = true
            typeface = Typeface.SERIF
        }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 40f, 100f + 110 * i, paint) }
        return bitmap
    }

    /** Waits for the Single, letting the main looper run the recognizer's listeners. */
    private fun <T : Any> await(single: Single<T>): T {
        val result = AtomicReference<T>()
        val error = AtomicReference<Throwable>()
        single.subscribe({ result.set(it) }, { error.set(it) })
        val deadline = System.currentTimeMillis() + 60_000
        while (result.get() == null && error.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        error.get()?.let { throw it }
        return result.get() ?: throw AssertionError("no OCR result")
    }

    @Test
    fun recognizesThePhotosWordsWithTheirBoxesInReadingOrder() {
        val words: ArrayList<ViewBounds> =
            await(ImageProcessor().recognize(photo("The quick brown fox", "jumps over the lazy dog.")).map(ResultFilter(10)))
        val titles = words.map { it.title }
        assertTrue(titles.toString(), titles.containsAll(listOf("quick", "brown", "fox", "jumps", "lazy")))
        val quick = words.first { it.title == "quick" }
        val brown = words.first { it.title == "brown" }
        val jumps = words.first { it.title == "jumps" }
        // Same line: brown right of quick, its center inside quick's height; jumps one line below.
        assertTrue(brown.left > quick.right)
        assertTrue(brown.centerY in quick.top..quick.bottom)
        assertTrue(jumps.top > quick.bottom)
        assertTrue(titles.indexOf("quick") < titles.indexOf("jumps"))

        // One sentence over two lines of at least two words: the one the first-time demo highlights.
        val sentences = SentenceBuilder(2, words).build()
        assertEquals(1, sentences.size)
        assertTrue(SentenceValidator(sentences[0]))
    }

    @Test
    fun sentencesEndAtFullStopsAndOnlyTwoLineOnesPassTheValidator() {
        val words = arrayListOf(
            ViewBounds(0, "Short.", android.graphics.Rect(0, 0, 100, 40)),
            ViewBounds(1, "Two", android.graphics.Rect(0, 60, 80, 100)),
            ViewBounds(2, "words", android.graphics.Rect(90, 60, 200, 100)),
            ViewBounds(3, "more", android.graphics.Rect(0, 120, 90, 160)),
            ViewBounds(4, "here!", android.graphics.Rect(100, 120, 200, 160)),
            ViewBounds(5, "tail", android.graphics.Rect(0, 180, 80, 220))
        )
        val sentences = SentenceBuilder(2, words).build()
        assertEquals(listOf("Short.", "Two words more here!", "tail"), sentences.map { it.toString() })
        assertFalse(SentenceValidator(sentences[0]))
        assertTrue(SentenceValidator(sentences[1]))
        // Stray marks are not words.
        assertEquals(listOf("ok"), ResultFilter(10).apply(arrayListOf(
            ViewBounds(0, "—", android.graphics.Rect(0, 0, 10, 10)),
            ViewBounds(1, "ok", android.graphics.Rect(0, 0, 10, 10))
        )).map { it.title })
    }
}
