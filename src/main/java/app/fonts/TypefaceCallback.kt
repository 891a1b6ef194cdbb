/*
 * Stores a retrieved typeface in the loader's cache under this callback's weight; a failed request
 * leaves the cache unchanged.
 */
package app.fonts

import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat

class TypefaceCallback(private val loader: FontLoader, private val weight: FontLoader.FontWeight) : FontsContractCompat.FontRequestCallback() {

    override fun onTypefaceRetrieved(typeface: Typeface) {

        loader.typefaceCache[weight] = typeface
    }

    override fun onTypefaceRequestFailed(reason: Int) {
    }
}
