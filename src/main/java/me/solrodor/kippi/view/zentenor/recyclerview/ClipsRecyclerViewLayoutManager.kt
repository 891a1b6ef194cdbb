/*
 * Vertical, non-reversed LinearLayoutManager whose vertical scrolling can be switched off through
 * scrollEnabled, which ZentenorRecyclerView.updateScrollEnabled sets.
 */
package me.solrodor.kippi.view.zentenor.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ClipsRecyclerViewLayoutManager(context: Context) :
    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
    var scrollEnabled: Boolean = true

    /**
     * Returns false while scrollEnabled is false; otherwise super.canScrollVertically() decides.
     */
    override fun canScrollVertically(): Boolean {
        return scrollEnabled && super.canScrollVertically()
    }
}
