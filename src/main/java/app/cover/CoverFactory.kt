/*
 * Builds placeholder cover drawables that show an item's title and subtitle, and keeps them in an
 * access-ordered cache keyed by item id and cover size. Below Android Q it inflates the
 * book_placeholder layout, fills its two text views, measures and lays it out at exactly the cover
 * size, and copies its rendering into a bitmap. On Q and later it draws directly on a canvas with
 * LineBreaker and MeasuredText, which exist only from API 29. That path uses a PlaceholderStyle: a
 * background fill, a border inset by margin, a title fitted to the upper part, then the subtitle
 * if room remains.
 */
package app.cover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.textview.MaterialTextView
import app.binding.ViewFinder
import app.zentenor.NamedItem
import app.util.dp
import app.fonts.FontLoader
import app.ui.fill
import app.views.renderToBitmap
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.isbn.BookCover

class CoverFactory(activity: MainActivity, private val fontProvider: FontLoader) {
    /**
     * Activity context, used only to build the PlaceholderStyle; bitmap resources come from the
     * cover instead.
     */
    private val context: Context = activity
    /**
     * Keeps the 50 covers used last; the key is built from the item id and cover size.
     */
    private val cache = object : LinkedHashMap<String, Drawable>(16, 0.75f, true) {
        // The third constructor argument turns on access order, so each getOrPut hit refreshes an
        // entry, and inserting a 51st entry drops the one touched least recently.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Drawable>?) = size > 50
    }

    companion object {
        // The parts are joined with "x". For example, id 7 with a 300x450 cover gives
        // "7x300x450".
        fun cacheKey(cover: BookCover, item: NamedItem): String = "" + item.id + "x" + cover.coverWidth + "x" + cover.coverHeight
    }

    /**
     * getOrPut runs the block only on a miss and stores whatever it yields, including the early
     * return@getOrPut value.
     */
    fun createCover(cover: BookCover, item: NamedItem): Drawable = cache.getOrPut(cacheKey(cover, item)) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val coverWidth = cover.coverWidth
            val coverHeight = cover.coverHeight
            val view = LayoutInflater.from(cover.context).inflate(R.layout.book_placeholder, null, false)
            // Every view of the placeholder layout is required.
            var missingId = R.id.authors
            val authors = ViewFinder.findChildView<TextView>(view, R.id.authors)
            if (authors != null) {
                missingId = R.id.end
                if (ViewFinder.findChildView<Guideline>(view, R.id.end) != null) {
                    missingId = R.id.frame
                    if (ViewFinder.findChildView<View>(view, R.id.frame) != null) {
                        missingId = R.id.guideline2
                        if (ViewFinder.findChildView<Guideline>(view, R.id.guideline2) != null) {
                            missingId = R.id.start
                            if (ViewFinder.findChildView<Guideline>(view, R.id.start) != null) {
                                missingId = R.id.title
                                val title = ViewFinder.findChildView<MaterialTextView>(view, R.id.title)
                                if (title != null) {
                                    // The cast throws ClassCastException if the layout root is not
                                    // a ConstraintLayout.
                                    val root = view as ConstraintLayout
                                    authors.text = item.subtitle
                                    title.text = item.title
                                    // Make the placeholder cover's dimensions as the book page cover's.
                                    root.measure(
                                        View.MeasureSpec.makeMeasureSpec(coverWidth, View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(coverHeight, View.MeasureSpec.EXACTLY)
                                    )
                                    // measure only records the size; layout gives the root real
                                    // bounds at the origin with that size.
                                    root.layout(0, 0, coverWidth, coverHeight)
                                    root.forceLayout()
                                    val resources = cover.context.resources
                                    // A fresh ARGB bitmap of the measured size receives the
                                    // rendered view drawn at the origin.
                                    val bitmap = Bitmap.createBitmap(root.measuredWidth, root.measuredHeight, Bitmap.Config.ARGB_8888)
                                    Canvas(bitmap).drawBitmap(root.renderToBitmap(), 0f, 0f, null)
                                    return@getOrPut BitmapDrawable(resources, bitmap)
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the id into its
            // package:type/name form for the message.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // A new style, with its paints, is built on every cache miss.
        val style = PlaceholderStyle(context, fontProvider)
        val bitmap = Bitmap.createBitmap(cover.coverWidth, cover.coverHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.fill(cover.resources.getColor(R.color.book_placeholder_color, null))
        val w = cover.coverWidth
        val h = cover.coverHeight
        style.apply {
            // The four lines trace a rectangle inset by margin on every side, clockwise from the
            // top-left corner.
            canvas.drawLine(margin, margin, w - margin, margin, borderPaint)
            canvas.drawLine(w - margin, margin, w - margin, h - margin, borderPaint)
            canvas.drawLine(w - margin, h - margin, margin, h - margin, borderPaint)
            canvas.drawLine(margin, h - margin, margin, margin, borderPaint)
            // The title gets the top 80% of the height less the border, e.g. h = 450 with margin
            // 16 px and stroke 4 px gives 360 - 4 - 16 = 340.
            val textHeight = h * 0.8f - strokeWidth - margin
            // A copy, so the fitted size never changes the style's shared titlePaint;
            // subtitleTextSize is the fallback if no size fits.
            val textPaint = Paint(titlePaint).apply {
                textSize = fitTextSize(item.title, w, textHeight, subtitleTextSize, this)
            }
            val titleLayout = computeLineBreaks(item.title, w, textPaint)
            val maxY = h - margin - strokeWidth
            // First baseline is 20% down plus one full line height (descent minus a negative
            // ascent), so the first line lies wholly below that mark; h = 450 starts at 90 plus
            // that height.
            val startY = canvas.height * 0.2f + (titleLayout.getLineDescent(0) - titleLayout.getLineAscent(0))
            // Draw the title if it fits.
            val titleEndY = drawLines(canvas, item.title, textPaint, titleLayout, startY, maxY)
            val subtitle = item.subtitle
            if (subtitle != null) {
                // The subtitle gets whatever height remains between the title's end and the bottom
                // border.
                val subtitleTextHeight = h - titleEndY - strokeWidth - margin
                val subtitleTextPaint = Paint(subtitlePaint).apply {
                    textSize = fitTextSize(subtitle, w, subtitleTextHeight, subtitleTextSize, this)
                }
                val authorLayout = computeLineBreaks(subtitle, w, subtitleTextPaint)
                var height = 0f
                // Check if the author name fit.
                for (i in 0 until authorLayout.lineCount) {
                    height += authorLayout.getLineDescent(i) - authorLayout.getLineAscent(i)
                }
                // Only when title end plus total subtitle height stays within maxY is the subtitle
                // drawn; the fit is settled here, so drawLines is given the full canvas height as
                // its limit.
                if (!(titleEndY + height > maxY)) {
                    // Draw the author name if it fits.
                    drawLines(canvas, subtitle, subtitleTextPaint, authorLayout, titleEndY + 6.dp, canvas.height.toFloat())
                }
            }
        }
        // Last expression of the Q-and-later branch, so it becomes the cached value.
        BitmapDrawable(cover.resources, bitmap)
    }
}
