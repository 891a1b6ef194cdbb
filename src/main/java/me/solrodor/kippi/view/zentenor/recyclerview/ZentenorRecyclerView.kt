/*
 * RecyclerView that recomputes whether its clip list may scroll and writes the result into a
 * ClipsRecyclerViewLayoutManager. updateScrollEnabled runs on attach, either at once when a layout
 * is already done or after the next layout change. It runs again on a one-shot pre-draw after each
 * child attach or detach. Scrolling is turned off only when the list sits at the top, the last
 * item is fully visible, and that item ends above the bottom bar.
 */
package me.solrodor.kippi.view.zentenor.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import app.zentenor.view.SelfRemovingScrollListener
import dimens.Dimensions

class ZentenorRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Heights are final only when the view has been laid out and has no layout pending;
        // otherwise the check waits for the next layout.
        if (isLaidOut && !isLayoutRequested) {
            updateScrollEnabled(this, layoutManager)
        } else {
            this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so only the first layout change after attach
                    // triggers the check.
                    v.removeOnLayoutChangeListener(this)
                    updateScrollEnabled(this@ZentenorRecyclerView, layoutManager)
                }
            })
        }
    }

    override fun onChildAttachedToWindow(child: View) {
        // The pre-draw callback runs after the new child has been laid out, so the positions it
        // reads include that child, and it fires only once.
        OneShotPreDrawListener.add(this, AttachLayoutRefresh(this, this))
    }

    override fun onChildDetachedFromWindow(child: View) {
        OneShotPreDrawListener.add(this, DetachLayoutRefresh(this, this))
    }

    private val listeners = SelfRemovingScrollListener()
    /**
     * Every read returns the same listener instance, which is created along with the view.
     */
    val positionScrollListener: SelfRemovingScrollListener get() = listeners

    companion object {
        /**
         * For example, with a view height of 2000, a navigation bar of 100 and a bottom bar of
         * 150, the limit is 1750; a last item ending at 1800 overflows it and keeps scrolling
         * enabled.
         */
        @JvmStatic
        fun updateScrollEnabled(
            view: ZentenorRecyclerView,
            manager: RecyclerView.LayoutManager?
        ) {
            // Other layout managers, or none, leave scrolling unchanged.
            if (manager is ClipsRecyclerViewLayoutManager) {
                val lm = manager

                // Checks whether the last completely visible clip reaches below
                // the space left above the navigation bar and the bottom bar.
                var lastVisible = lm.findLastCompletelyVisibleItemPosition()
                // A value of -1 means no item is completely visible, so the previous flag is kept.
                if (lastVisible == -1) {
                    return
                }
                var scrollEnabled = true
                val lastView = lm.findViewByPosition(lastVisible)
                val screenHeight = view.height
                val hairlineBound = screenHeight - Dimensions.navigationBarHeight.toInt()
                val sheetPeekHeight =
                    hairlineBound - Dimensions.bottomBarHeight.toInt()
                val lastViewOverflows = sheetPeekHeight - lastView!!.bottom < 0

                // Scrolling can be disabled only when the last completely visible item is also the
                // adapter's final item.
                if (lastVisible == view.adapter!!.itemCount - 1) {
                    val offset: Int = view.computeVerticalScrollOffset()
                    val extent: Int = view.computeVerticalScrollExtent()
                    val range: Int = view.computeVerticalScrollRange()
                    // Scroll offset as a percentage of the scrollable range, 0 at the top
                    val percentage = (offset * 100.0 / (range - extent).toFloat()).toInt()
                    // When range equals extent and the offset is 0, the division is 0.0/0.0, which
                    // gives NaN, and NaN.toInt() is 0, so content that fits counts as resting at
                    // the top. An offset of 50 with range 1000 and extent 800 gives 25, which
                    // keeps scrolling on.
                    if (percentage == 0 && !lastViewOverflows) {
                        scrollEnabled = false
                    }
                }

                // The flag is written on every completed check, so scrolling is switched back on
                // once the conditions stop holding.
                lm.scrollEnabled = scrollEnabled
            }
        }
    }
}

/**
 * Runnable handed to OneShotPreDrawListener when a child attaches; it reruns updateScrollEnabled
 * on the recycler view it holds.
 */
private class AttachLayoutRefresh internal constructor(view: View, recyclerView: ZentenorRecyclerView) :
    Runnable {
    private val recyclerView: ZentenorRecyclerView

    init {
        this.recyclerView = recyclerView
    }

    override fun run() {
        ZentenorRecyclerView.updateScrollEnabled(recyclerView, recyclerView.layoutManager)
    }
}

/**
 * The detach counterpart, which reruns the same check after a child leaves the window.
 */
private class DetachLayoutRefresh internal constructor(view: View, recyclerView: ZentenorRecyclerView) :
    Runnable {
    private val recyclerView: ZentenorRecyclerView

    init {
        this.recyclerView = recyclerView
    }

    override fun run() {
        ZentenorRecyclerView.updateScrollEnabled(recyclerView, recyclerView.layoutManager)
    }
}
