/*
 * Exposes the given TextView as a plain View, beside the OcrImageView, for animation.
 */
package ocr.highlight

import android.view.View
import android.widget.TextView
import me.solrodor.kippi.widgets.ocrimageview.OcrImageView

class AnimationTargets(
    val image: OcrImageView,
    textView: TextView,
    segments: SegmentList
) {
    val text: View = textView
}
