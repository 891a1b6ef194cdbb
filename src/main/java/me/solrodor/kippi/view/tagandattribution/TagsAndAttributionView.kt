/*
 * A coordinator layout that hosts a bottom sheet with a tab row above a pager of tag and
 * clip-attribution pages. onFinishInflate binds the child views, and the first layout pass sets
 * the sheet's peek height from the measured tab and handle heights. bindPages installs the
 * adapter, links tab selection to the sheet behaviour and connects the tabs to the pages. It needs
 * binding, so it must run after inflation.
 */
package me.solrodor.kippi.view.tagandattribution

import app.util.Dimens
import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import app.zentenor.Clipping
import app.tags.RoundedOutlineProvider
import app.tags.TagsPagerAdapter
import app.tags.TagsTabListener
import app.ui.binding.TagsAttributionSheetBinding
import app.util.dpToPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import dev.chrisbanes.insetter.applyInsetter
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Tag

class TagsAndAttributionView(context: Context, attrs: AttributeSet?) : CoordinatorLayout(context, attrs) {
    lateinit var binding: TagsAttributionSheetBinding

    /**
     * Created on first use, so binding is already set by then. Position 0 gets the tags title and
     * every other position gets the clip attribution title.
     */
    private val tabLayoutMediator by lazy {
        TabLayoutMediator(
                binding.tabs,
                binding.tagsAndAttributionViewPager,
                { tab, position ->
                    tab.setText(when (position) {
                        0 -> R.string.tags_title
                        else -> R.string.clip_attribution
                    })
                }
        )
    }

    /**
     * Looked up from the sheet's layout params on each access. The cast fails unless the sheet
     * declares this behaviour class.
     */
    val bottomSheetBehavior: TagsAndAttributionBottomSheetBehavior
        get() = BottomSheetBehavior.from(binding.bottomSheet) as TagsAndAttributionBottomSheetBehavior

    init {
        applyInsetter(InsetsApplier)

        // Child heights exist only after layout, so the peek height is computed once the first
        // layout has run.
        doOnLayout {
            computeSize()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = TagsAttributionSheetBinding.bind(this)
        binding.bottomSheet.outlineProvider = RoundedOutlineProvider()
    }

    fun setSlideListener(slideListener: SlideListener) {
        bottomSheetBehavior.slideListener = slideListener
    }

    private fun computeSize() {
        // For example, a 48 px tab row plus a 24 px handle, minus 2 dp converted to pixels (say 4
        // px), gives a 68 px peek height.
        val height = (binding.tabs.height + binding.handleContainer.height - Dimens.dpToPx(2)).toInt()
        bottomSheetBehavior.peekHeight = height
    }

    fun bindPages(
            fragment: Fragment,
            clip: Clipping,
            tags: List<Tag>
    ) {
        binding.tagsAndAttributionViewPager.apply {
            offscreenPageLimit = 2
            adapter = TagsPagerAdapter(fragment, clip, tags)
        }

        val bottomSheetBehavior = bottomSheetBehavior
        binding.tabs.addOnTabSelectedListener(TagsTabListener(bottomSheetBehavior, binding.tagsAndAttributionViewPager))

        // The mediator is a single lazy instance, so a second bindPages call would attach it
        // again, and TabLayoutMediator throws when already attached.
        tabLayoutMediator.attach()
    }

    interface SlideListener {
        fun onSlide(offset: Float)
    }
}

fun TagsAndAttributionView.getBottomSheetBehavior() = bottomSheetBehavior

/** The sheet's slide listener, as a property of the view. */
var TagsAndAttributionView.slideListener: TagsAndAttributionView.SlideListener?
    get() = bottomSheetBehavior.slideListener
    set(value) { bottomSheetBehavior.slideListener = value }
