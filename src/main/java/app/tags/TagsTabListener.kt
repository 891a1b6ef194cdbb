package app.tags

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import me.solrodor.kippi.view.tagandattribution.TagsAndAttributionBottomSheetBehavior

class TagsTabListener(
    private val bottomSheetBehavior: TagsAndAttributionBottomSheetBehavior,
    private val pager: ViewPager2
) : TabLayout.d_2 {

    private var isFirstSelection = true

    override fun b(tab: TabLayout.Tab?) {
        // The first call after construction is ignored; later calls expand the sheet.
        if (isFirstSelection) {
            isFirstSelection = false
            return
        }

        // The pager is updated only while the sheet reads STATE_COLLAPSED and a tab is given.
        if (bottomSheetBehavior.L == BottomSheetBehavior.STATE_COLLAPSED && tab != null) {
            pager.b(tab.d, false)
        }
        bottomSheetBehavior.C(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun c() {}

    override fun a() {
        // Toggles collapsed and expanded; any other sheet state is left unchanged.
        when (bottomSheetBehavior.L) {
            BottomSheetBehavior.STATE_COLLAPSED -> bottomSheetBehavior.C(BottomSheetBehavior.STATE_EXPANDED)
            BottomSheetBehavior.STATE_EXPANDED  -> bottomSheetBehavior.C(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }
}
