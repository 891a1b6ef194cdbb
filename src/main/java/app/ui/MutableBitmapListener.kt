package app.ui

import android.graphics.ImageDecoder

/** Decodes into a mutable bitmap, so the loaded photo can be drawn on. */
class MutableBitmapListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoder.isMutableRequired = true
    }
}
