/*
 * One-shot scroll listener that resets savedPosition and removes itself as soon as scrolling
 * becomes idle.
 */
package app.zentenor.view

import androidx.recyclerview.widget.RecyclerView

class SelfRemovingScrollListener : RecyclerView.OnScrollListener() {
    /**
     * -1 is restored when scrolling goes idle; this class never sets any other value.
     */
    var savedPosition = -1
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                savedPosition = -1
                recyclerView.removeOnScrollListener(this)
            }
        }
    }
}
