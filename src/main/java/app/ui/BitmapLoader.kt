/*
 * Decodes the image at a content URI into a Bitmap through the activity's content resolver. It
 * uses ImageDecoder on API 28 (P) and later, and the older MediaStore call below that.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import me.solrodor.kippi.MainActivity

object BitmapLoader {
    @JvmStatic
    fun loadBitmap(activity: MainActivity, uri: Uri): Bitmap {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.decodeBitmap(
                ImageDecoder.createSource(
                    activity.contentResolver,
                    uri
                ), MutableBitmapListener()
            )
        } else {
            // MediaStore.Images.Media.getBitmap is deprecated, so the suppression keeps this pre-P
            // branch free of warnings.
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
        }
    }
}
