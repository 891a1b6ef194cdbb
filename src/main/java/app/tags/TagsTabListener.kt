/*
 * Links tab taps to a bottom sheet and its pager. Picking a new tab while the sheet is collapsed
 * jumps the pager to that tab and opens the sheet, and tapping the current tab toggles the sheet.
 * The first selection event is ignored.
 */
package app.tags

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import me.solrodor.kippi.view.tagandattribution.TagsAndAttributionBottomSheetBehavior

class TagsTabListener(
    private val bottomSheetBehavior: TagsAndAttributionBottomSheetBehavior,
    private val pager: ViewPager2
) : TabLayout.OnTabSelectedListener {

    /**
     * Swallows the first onTabSelected, so the initial selection neither moves the pager nor
     * expands the sheet.
     */
    private var isFirstSelection = true

    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (isFirstSelection) {
            isFirstSelection = false
            return
        }

        // The jump is immediate (smoothScroll false) and is made only from the collapsed state;
        // when the sheet is already expanded, the pager is not moved here.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED && tab != null) {
            pager.setCurrentItem(tab.position, false)
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Other states, such as dragging or settling, are left unchanged.
        when (bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_COLLAPSED -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            BottomSheetBehavior.STATE_EXPANDED  -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }
}
