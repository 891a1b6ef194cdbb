/*
 * Plays a highlight over each OCR line. For each line, an ObjectAnimator drives the image's touchX
 * with synthetic MotionEvents from TouchPathEvaluator, while an AnimatorSet slides the text view
 * along the same line. Each stroke and its text move run together, and the pairs run one after
 * another after a 300 ms delay. Listeners set the stroke width for each line, show the text, and
 * restore the stroke width when the sequence ends.
 */
package ocr.highlight

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView
import scaling.getScaleHeight
import scaling.getScaleWidth
import scaling.oDrawable
import app.util.dp

/**
 * Controller class for the animation of OcrImageViews.
 *
 */
class HighlightAnimator {
    fun animate(view: OcrImageView, text: TextView, segments: SegmentList) {
        val allLines = AnimatorSet()
        val images = ImageHolder(view, segments)

        val marks =
            segments.segments.map {
                ObjectAnimator.ofObject(
                    images.image, "touchX",
                    TouchPathEvaluator(images.image, it),
                    MotionEvent.obtain(
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        0, 0f, 0f, 0
                    ),
                    MotionEvent.obtain(
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        1, 0f, 0f, 0
                    )
                ).also { anim ->
                    val speed =
                        segments.segments.map { list ->
                            list.words.let { words ->
                                words.last().right - words.first().left
                            }
                        }
                            .maxOrNull()!! / 600f
                    // The speed is the widest line's span divided by 600, so the widest line lasts
                    // 600 ms and narrower lines scale down with their width. For example, if the
                    // widest span is 1200, the speed is 2, and a line spanning 300 lasts 150 ms.
                    anim.duration =
                        ((it.words.last().right - it.words.first().left) / speed).toLong()
                    anim.addListener(StrokeStartListener(images, it))
                }
            }
        val targets = AnimationTargets(view, text, segments)
        val showText =
                segments.segments.map { line ->
                    AnimatorSet().apply {
                        val scaleW = view.getScaleWidth()
                        val startOffsetY: Float
                        val startOffsetX: Float
                        // When the scale is below 1, the X offset is half the horizontal gap
                        // between the view and the scaled drawable. Otherwise, the Y offset is
                        // half the vertical gap. TouchPathEvaluator uses the same rule, so the
                        // text and the stroke line up.
                        if (scaleW < 1f) {
                            startOffsetY = 0f
                            startOffsetX = (view.width - (scaleW * view.oDrawable.intrinsicWidth)) / 2
                        } else {
                            startOffsetX = 0f
                            startOffsetY = (view.height - view.getScaleHeight()) / 2
                        }
                        // Subtracting 60% of the text view's width puts the highlighted point 60%
                        // of the way across the text view.
                        val textWidthOffset = targets.text.width * 0.6f
                        playTogether(
                            ObjectAnimator.ofFloat(
                                targets.text, View.X,
                                startOffsetX + (line.words.first().left * scaleW) - textWidthOffset,
                                startOffsetX + (line.words.last().right * scaleW) - textWidthOffset
                            ),
                            ObjectAnimator.ofFloat(
                                targets.text, View.Y,
                                startOffsetY + line.words.first().centerY * scaleW,
                                startOffsetY + line.words.last().centerY * scaleW - 6.dp
                            )
                        )
                        addListener(ShowTextListener(targets))
                    }
                }

        // zip pairs the i-th stroke with the i-th text move, and playSequentially runs the lines
        // in order.
        allLines.playSequentially(
            marks.toMutableList().zip(showText.toMutableList()).map { (mark, text) ->
                AnimatorSet().apply {
                    // The text move takes the stroke's duration so that both finish together, and
                    // the set's decelerating interpolator applies to both.
                    text.duration = mark.duration
                    interpolator = DecelerateInterpolator(0.5f)
                    playTogether(mark, text)
                }
            }
        )
        allLines.startDelay = 300
        allLines.addListener(HighlighterStartListener(this))
        allLines.addListener(StrokeResetListener(this, view))
        allLines.start()
    }
}
