/*
 * Runs once after a layout pass and sets the edit-clip container's top padding to the current
 * height of the addPhotosTitle view, keeping its other padding.
 */
package addclip

import android.view.View
import me.solrodor.kippi.R
import me.solrodor.kippi.view.addclip.AddClipFragment

class EditClipLayoutListener(val fragment: AddClipFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removing itself first means later layout passes, including any the padding change
        // requests, do not run this again.
        v.removeOnLayoutChangeListener(this)
        val editClipFrag = fragment.binding.binding.editClipFragment
        // The !! throws if no addPhotosTitle view is under the root when this first layout
        // happens.
        with(fragment.binding.root.findViewById<View>(R.id.addPhotosTitle)!!) {
            editClipFrag.setPaddingRelative(
                editClipFrag.paddingStart,
                height,
                editClipFrag.paddingEnd,
                editClipFrag.paddingBottom
            )
        }
    }
}
