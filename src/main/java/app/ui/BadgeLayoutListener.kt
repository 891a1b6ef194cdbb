package app.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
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
        // One-shot: unregisters on the first layout so the badge is not added again on later
        // layouts.
        view.removeOnLayoutChangeListener(this)
        val parent = view.parent as ViewGroup
        // The parent stops clipping so the badge can draw outside this view's bounds.
        parent.clipChildren = false
        val badgeDrawable = t7.a_2(toolbar.context)
        // Badge number
        val number = max(0, offset)
        val badgeState = badgeDrawable.w
        val currentState = badgeState.b
        // Redraw work happens only when the shown number changes.
        if (currentState.B != number) {
            badgeState.a.B = number
            currentState.B = number
            badgeDrawable.u.d = true
            badgeDrawable.g()
            badgeDrawable.m()
            badgeDrawable.invalidateSelf()
        }
        // Badge colour
        val color = ContextCompat.getColor(toolbar.context, R.color.colorPrimary)
        // The same colour is written to both state objects so they stay in step.
        badgeState.a.t = color
        badgeState.b.t = color
        badgeDrawable.f()
        badgeDrawable.i()
        // Badge visibility
        badgeState.a.I = true
        badgeState.b.I = true
        badgeDrawable.setVisible(true, false)
        val badgeBounds = Rect()
        view.getDrawingRect(badgeBounds)
        badgeDrawable.setBounds(badgeBounds)
        badgeDrawable.l(view, null)
        view.overlay.add(badgeDrawable)
        // 14 dp is converted to pixels for the current screen density.
        badgeDrawable.j(Dimens.dpToPx(14).toInt())
        badgeDrawable.k(badgeDrawable.intrinsicHeight)
        // Stored under this tag so the same drawable can be found on the view later.
        view.setTag(R.id.badge_drawable, badgeDrawable)
    }
}
