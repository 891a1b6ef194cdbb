package app.ui.view

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child lookups for MainActivityBinding: null when the id is not under the root. */
object ViewFinder {
    fun findOptionalView(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
