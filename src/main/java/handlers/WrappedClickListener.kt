package handlers

import android.view.View
import me.solrodor.kippi.widgets.TagView

/**
 * A TagView's click listener: the tag first animates its own check, then the listener set on it
 * runs (unless that listener is the tag itself, which has already run).
 */
class WrappedClickListener(
    private val tagView: TagView,
    private val listener: View.OnClickListener?
) : View.OnClickListener {
    override fun onClick(v: View) {
        tagView.onClick(v)
        if (listener !== tagView) {
            listener?.onClick(v)
        }
    }
}
