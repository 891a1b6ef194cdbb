/*
 * Gives the view a rectangular outline that matches its background bounds, moved up by 2 dp.
 */
package app.tags

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import app.util.dpToPx

class RoundedOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val rect = Rect()
        // Without a background the rect stays empty, so only the upward offset applies.
        view.background?.copyBounds(rect)
        rect.offset(0, -dpToPx(2).toInt())
        outline.setRect(rect)
    }
}
