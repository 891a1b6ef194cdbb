/*
 * Runs as a Runnable that copies the clip container onto a white ARGB_8888 bitmap of the
 * container's size. It then detaches the host view and passes the bitmap to the onCaptured
 * callback.
 */
package share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import app.ui.CanvasFill
import app.ui.removeFromParent
import me.solrodor.kippi.view.zentenor.ClipContainerForSharing
import androidx.core.view.drawToBitmap

/**
 * Renders the [ClipContainerForSharing] to a [Bitmap] on a white background
 * and passes it to a callback for sharing.
 */
class ClipBitmapRenderer(
    private val hostView: View,
    private val dependencies: ShareDependencies,
    private val clipContainer: ClipContainerForSharing,
    private val onCaptured: (Bitmap) -> Unit
) : Runnable {

    override fun run() {
        val bitmap = Bitmap.createBitmap(
            clipContainer.width,
            clipContainer.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The white fill comes first, so see-through parts of the container come out white in the
        // shared image.
        CanvasFill.fill(canvas, Color.WHITE)
        canvas.drawBitmap(clipContainer.drawToBitmap(), 0f, 0f, null)

        hostView.removeFromParent()

        onCaptured(bitmap)
    }
}
