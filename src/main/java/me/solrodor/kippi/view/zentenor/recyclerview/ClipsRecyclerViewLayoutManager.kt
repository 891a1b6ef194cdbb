package me.solrodor.kippi.view.zentenor.recyclerview

import androidx.fragment.app.r_2
import androidx.recyclerview.widget.LinearLayoutManager

class ClipsRecyclerViewLayoutManager(context: r_2) :
    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
    var scrollEnabled: Boolean = true

    /**
     * Returns false while scrollEnabled is false; otherwise super.p() decides.
     */
    override fun p(): Boolean {
        return scrollEnabled && super.p()
    }
}
