/*
 * Takes a captured bitmap and writes it as a JPEG into an images folder under the app cache. It
 * then opens the system share chooser for that file. The chooser carries an IntentSender built for
 * the clip, so the receiver can be told which clip was shared. The folder is deleted on each call
 * before the new file is written, so only the newest image stays on disk.
 */
package share

import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.zentenor.Clipping
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import me.solrodor.kippi.businesslogic.share.ClipSharedBroadcastReceiver

/**
 * Callback that compresses the bitmap to a temp JPEG file
 * and launches the Android share intent.
 */
class ClipShareHandler(
    private val dependencies: ShareDependencies,
    private val activity: FragmentActivity,
    private val clip: Clipping
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        val contextHolder = dependencies.contextHolder

        // The fixed US locale keeps the digits in the file name the same whatever the device
        // language is.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

        // Clean old cache
        val ctx = contextHolder.context
        File(ctx.cacheDir, "images").deleteRecursively()

        // Compress to JPEG
        val imagesDir = File(ctx.cacheDir, "images").apply { mkdirs() }
        val fileName = "$imagesDir/img_$timestamp.jpg"
        val fileOutputStream = FileOutputStream(fileName)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
        fileOutputStream.close()

        // Share
        val host = activity
        val clipForShare = clip

        host.shareImage(fileName, clipForShare)
    }

    /** Shares the image at [imagePath] through a chooser that reports the shared [clip]. */
    private fun FragmentActivity.shareImage(imagePath: String, clip: Clipping) {
        // getUriForFile throws unless this authority matches a FileProvider declared by the app
        // and the images folder lies within its configured paths.
        val uri = FileProvider.getUriForFile(
            this, "me.solrodor.kippi.fileProvider", File(imagePath)
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            // Lets the app the user picks read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(intent, null, ClipSharedBroadcastReceiver.ShareIntentFactory.createIntentSender(this, clip)))
    }
}
