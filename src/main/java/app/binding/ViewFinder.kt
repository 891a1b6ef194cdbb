package app.binding

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child lookups for the hand-built view holders: null when the id is not under the view. */
object ViewFinder {
    fun <T : View> findChildView(view: View, id: Int): T? = ViewBindings.findChildViewById(view, id)

    @JvmStatic
    fun findView(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)
}
