/*
 * Inflates frag_menu without attaching it to the parent. It builds a MenuBinding from the root
 * LinearLayout and three required MenuItem children, and fails fast if any of them is absent.
 */
package app.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.MenuBinding
import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.MenuItem
import ui.ViewBindingHolder
import androidx.viewbinding.ViewBindings

class MenuViewBinding(inflater: LayoutInflater, parent: ViewGroup?) : ViewBindingHolder<MenuBinding>({
val rootView = inflater.inflate(R.layout.frag_menu, parent, false)
// Each view is only looked up once the previous one was found
val feedback = ViewBindings.findChildViewById<MenuItem>(rootView, R.id.feedback)
val settings = if (feedback != null) ViewBindings.findChildViewById<MenuItem>(rootView, R.id.settings) else null
val sortBy = if (settings != null) ViewBindings.findChildViewById<MenuItem>(rootView, R.id.sortBy) else null
/**
 * The lookups are chained, so the first null names the missing view. For example, if feedback is
 * found but settings is not, sortBy is never looked up and the error names R.id.settings.
 */
if ((feedback == null || settings == null) || sortBy == null) {
    val missingId = when {
        feedback == null -> R.id.feedback
        settings == null -> R.id.settings
        else -> R.id.sortBy
    }
    val resourceName = rootView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
} else {
    // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
    MenuBinding(rootView as LinearLayout, feedback, settings, sortBy)
}
})
