// Stand-in for io.fotoapparat.result (Fotoapparat, not served): a photo taken, and results pending on a Future.
package io.fotoapparat.result

import android.graphics.Bitmap
import java.util.concurrent.Future

data class BitmapPhoto(@JvmField val bitmap: Bitmap, @JvmField val rotationDegrees: Int)

class PendingResult<T>(private val future: Future<T>) {
    /** Hands the pending Future to an adapter, e.g. SingleAdapter.toSingle(). */
    fun <R> adapt(adapter: (Future<T>) -> R): R = adapter(future)

    fun await(): T = future.get()
}

class PhotoResult(private val photo: Future<BitmapPhoto>) {
    fun toBitmap(): PendingResult<BitmapPhoto> = PendingResult(photo)
}
