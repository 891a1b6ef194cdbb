/*
 * Applies one button's options to its menu item, then draws or removes a count badge over the
 * matching view in the bottom bar's left buttons. When a badge number is present and that view is
 * measured, it creates a new BadgeDrawable with the count clamped at zero and the primary colour.
 * The drawable is placed over the view's overlay and stored in the view's tag, replacing any older
 * one. If the view is not attached or still awaits layout, the work is handed to
 * BadgeLayoutListener instead. With no badge number, the stored drawable is taken off the overlay
 * and the tag is cleared.
 */
package app.toolbar

import android.graphics.Rect
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import app.options.ButtonOptions
import app.ui.BadgeLayoutListener
import app.util.Dimens

import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.BottomBar

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.badge.BadgeDrawable

class BadgeUpdateAction(
        private val menu: Menu,
        private val bottomBar: BottomBar
) : (ButtonOptions) -> Unit {
    override fun invoke(button: ButtonOptions) {
        // An id with no menu item changes nothing, not even visibility or enabled state.
        val item = menu.findItem(button.id) ?: return
        item.isVisible = button.visible
        item.isEnabled = button.enabled

        val holder = bottomBar.leftButtons

        if (button.badge != null) {
            val badgeNumber = button.badge!!
            // The badge view shares the menu item's id inside the left-button holder; if it is
            // missing, the call ends with only visibility and enabled state applied.
            val counter = holder.findViewById<View>(item.itemId) ?: return
            val isAttached = ViewCompat.isAttachedToWindow(counter)
            // Bounds and badge coordinates come from the view's drawing rect, so they would be
            // wrong before the view is attached and laid out.
            if (!isAttached || counter.isLayoutRequested) {
                // Attach the badge after the next layout pass
                counter.addOnLayoutChangeListener(BadgeLayoutListener(holder, badgeNumber))
                return
            }

            (counter.parent as ViewGroup).clipChildren = false
            val context = holder.context
            val badgeDrawable = BadgeDrawable.create(context)
            context.run {
                // Update the shown count only when it changed
                val number = Math.max(0, badgeNumber)
                if (badgeDrawable.number != number) {
                    badgeDrawable.number = number
                }

                val color = ContextCompat.getColor(holder.context, R.color.colorPrimary)

                badgeDrawable.backgroundColor = color
            }

            badgeDrawable.setVisible(true, false)
            val oldBounds = Rect()
            counter.getDrawingRect(oldBounds)
            badgeDrawable.setBounds(oldBounds)
            badgeDrawable.updateBadgeCoordinates(counter, null)
            (counter.getTag(R.id.badge_drawable) as? BadgeDrawable)?.let { counter.overlay.remove(it) }
            counter.overlay.add(badgeDrawable)
            badgeDrawable.horizontalOffset = Dimens.dp(14).toInt()
            badgeDrawable.verticalOffset = badgeDrawable.intrinsicHeight
            // The tag is how a later call, in either branch, finds this drawable again.
            counter.setTag(R.id.badge_drawable, badgeDrawable)
        } else {
            // With no badge number, only a badge recorded in the view's tag is removed; an
            // untagged overlay is left alone.
            val counter = (holder.findViewById<View>(item.itemId) ?: return)
            val badge: BadgeDrawable? = (counter.getTag(R.id.badge_drawable) as? BadgeDrawable)
            if (badge != null) {
                counter.overlay.remove(badge)
                counter.setTag(R.id.badge_drawable, null)
            }
        }
    }
}
