package app.tags

import androidx.viewpager2.widget.ViewPager2

/**
 * Forwards the page position it receives to [listener].
 */
class PageChangeForwarder(
    private val listener: (Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Every call is forwarded; repeated positions are not filtered out.
     */
    override fun onPageSelected(position: Int) {
        listener(position)
    }
}
