/*
 * Inflates the editor fragment's binding and exposes its text field and tags-and-attribution view
 * as shortcuts into it.
 */
package app.ui.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.ViewBindingHolder
import me.solrodor.kippi.databinding.FragEditZentenorBinding
import me.solrodor.kippi.view.tagandattribution.TagsAndAttributionView
import me.solrodor.kippi.widgets.ClipEditText

class EditZentenorView(
    layoutInflater: LayoutInflater,
    parent: ViewGroup?
) : ViewBindingHolder<FragEditZentenorBinding>(
    {
        /**
         * With attachToRoot false, the parent only supplies layout params, and the root is not
         * added to it.
         */
        FragEditZentenorBinding.inflate(layoutInflater, parent, false)
    }
) {
    val editText: ClipEditText
        get() = binding.editText

    val tagsAndAttributionView: TagsAndAttributionView
        get() = binding.tagsAndAttributionInclude.tagsAndAttribution
}
