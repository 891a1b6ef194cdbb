package app.viewlookup

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child lookups for SearchViewHolder: null when the id is not under the view. */
object ViewLookup {
    fun findChildViewById(view: View, id: Int): View? = ViewBindings.findChildViewById(view, id)
}
