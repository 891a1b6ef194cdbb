/*
 * One-shot layout listener that attaches a numbered BadgeDrawable to a view's overlay after the
 * view's first layout. It sets the count, colour, bounds and offsets. Any badge stored earlier in
 * the view's tag is replaced rather than stacked.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import app.util.Dimens
import me.solrodor.kippi.R
import kotlin.math.max

class BadgeLayoutListener(private val toolbar: Toolbar, private val offset: Int) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first means later layout passes do not rebuild the badge.
        view.removeOnLayoutChangeListener(this)
        val parent = view.parent as ViewGroup
        // Lets the offset badge draw past the view's bounds without being clipped by the parent.
        parent.clipChildren = false
        val badgeDrawable = BadgeDrawable.create(toolbar.context)
        // Badge number
        val number = max(0, offset)
        // The count is clamped at zero, so an offset of -3 shows 0.
        badgeDrawable.number = number
        // Badge colour
        val color = ContextCompat.getColor(toolbar.context, R.color.colorPrimary)
        badgeDrawable.backgroundColor = color
        // Badge visibility
        badgeDrawable.setVisible(true, false)
        val badgeBounds = Rect()
        // Uses the view's drawing rectangle as the badge's starting bounds before the coordinates
        // are recomputed.
        view.getDrawingRect(badgeBounds)
        badgeDrawable.setBounds(badgeBounds)
        badgeDrawable.updateBadgeCoordinates(view, null)
        (view.getTag(R.id.badge_drawable) as? BadgeDrawable)?.let { view.overlay.remove(it) }
        view.overlay.add(badgeDrawable)
        badgeDrawable.horizontalOffset = Dimens.dpToPx(14).toInt()
        // Shifting down by the badge's own height places it one badge-height below its anchor
        // point.
        badgeDrawable.verticalOffset = badgeDrawable.intrinsicHeight
        // Keeping the drawable in the tag lets the next call find it and take it off the overlay.
        view.setTag(R.id.badge_drawable, badgeDrawable)
    }
}
