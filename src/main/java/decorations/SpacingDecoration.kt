/*
 * RecyclerView decoration that insets each item by 4dp on every side, which puts neighbouring
 * items 8dp apart.
 */
package decorations

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces chips apart: 4dp on every side of each item.
 */
class SpacingDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    /**
     * Converted once and truncated: at density 2.625, 4dp is 10.5px and becomes 10.
     */
    private val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
