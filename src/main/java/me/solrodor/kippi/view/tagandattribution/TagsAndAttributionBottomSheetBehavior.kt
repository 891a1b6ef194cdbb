/*
 * Bottom-sheet behaviour whose slide callback switches two divider views inside the sheet and
 * forwards each slide offset to an optional listener. The sheet must contain views with ids
 * hairline and darkModeHairline, or the !! lookups in onSlide throw.
 */
package me.solrodor.kippi.view.tagandattribution

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.ui.isNightMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import me.solrodor.kippi.R

class TagsAndAttributionBottomSheetBehavior(context: Context, attrs: AttributeSet?) :
        BottomSheetBehavior<View>(context, attrs) {

    var slideListener: TagsAndAttributionView.SlideListener? = null
    /**
     * When false, the hairline stays hidden even when the sheet is fully expanded.
     */
    var showHairline = true

    init {
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, i: Int) {
                // Do nothing
            }

            override fun onSlide(view: View, f: Float) {
                view.findViewById<View>(R.id.hairline)!!.visibility = if (showHairline && f == 1f) View.VISIBLE else View.INVISIBLE
                val darkViewVisibility = when {
                    // For example, in night mode an offset of 0.5 shows this divider, and an
                    // offset of 1 makes it GONE.
                    view.isNightMode() && f != 1f -> View.VISIBLE
                    else -> View.GONE
                }
                view.findViewById<View>(R.id.darkModeHairline)!!.visibility = darkViewVisibility
                slideListener?.onSlide(f)
            }
        }
        addBottomSheetCallback(callback)
    }
}
