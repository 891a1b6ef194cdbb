/*
 * Holds the OcrImageView whose touchX property the stroke animators drive.
 */
package ocr.highlight

import me.solrodor.kippi.widgets.ocrimageview.OcrImageView

/**
 * Wrapper for [OcrImageView].
 */
class ImageHolder(image: OcrImageView, segments: SegmentList) {
    val image: OcrImageView = image
}
