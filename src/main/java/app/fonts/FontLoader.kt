/*
 * Bundles what font loading needs: a context, a handler on its own background thread, one query
 * string per font weight, and a typeface cache keyed by weight.
 */
package app.fonts

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import me.solrodor.kippi.MainActivity

class FontLoader(activity: MainActivity) {

    val context: Context = activity
    val handler = run {
       // The thread is started before its looper is read, since an unstarted HandlerThread has no
       // looper yet.
       HandlerThread("fonts").let { it.start(); Handler(it.looper) }
    }

    enum class FontWeight(val query: String) {

        PoppinsMedium("name=Poppins&weight=500"),
        PoppinsLight("name=Poppins&weight=300"),
    }

    val typefaceCache = mutableMapOf<FontWeight, Typeface>()
}
