/*
 * A toggle group that measures twice so that each child gets an equal share of the group's
 * measured width.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButtonToggleGroup

class ButtonGroup(context: Context, set: AttributeSet?) : MaterialButtonToggleGroup(context, set, 0) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        for (index in 0 until this.childCount) {
            // For example, 301 px over 3 children gives each child 100 px, and integer division
            // drops the remainder. With no children the loop is skipped.
            this.getChildAt(index).layoutParams.width = this.measuredWidth / this.childCount
        }
        // Measures again so the children take the equal widths on this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
