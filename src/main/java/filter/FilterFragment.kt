/*
 * Shows the filter tags as a wrapping row of chips in a bottom sheet, and turns taps on them into
 * events. onCreateView inflates a TagsViewHolder, stores it in the auto-cleared binding, and sets
 * up the flexbox layout, adapter and spacing. render then writes each FilterState's chips, title
 * and clear-button visibility into those views. Chip taps come back through onItemTapped and go
 * out on tagClicks with their position. Clear taps go out on clearClicks. Most of the remaining
 * overrides are no-ops or return fixed answers.
 */
package filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.WindowInsetsCompat

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import db.BaseBottomSheetFragment

import addtags.TagsAdapter

import app.encoders.LogTags
import app.factory.MultiTypeHolder
import decorations.SpacingDecoration

import events.EventRelay


import di.internal.DoubleCheck

import app.ui.ItemGestureListener

import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.filter.FilterPresenter





class FilterFragment : BaseBottomSheetFragment(), FilterView, ItemGestureListener {
    /**
     * Starts as null and is set only in onCreateView, so render and the click lambda must not run
     * before the view exists or after it is cleared.
     */
    override var binding by AutoClearedValue<TagsViewHolder>(null)

    override val tagClicks = EventRelay<Int>()
    override val clearClicks = EventRelay<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val holder = TagsViewHolder(inflater, container)
        binding = holder
        holder.apply {
            // Chips run left to right, move to a new line when the row is full, and are packed
            // toward the start of each line.
            val layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            tagsRecyclerView.layoutManager = layoutManager
            // The fragment is the adapter's listener, so chip taps come back through onItemTapped.
            tagsRecyclerView.adapter = TagsAdapter(tagsRecyclerView, R.layout.view_filter_tag, this@FilterFragment)
            tagsRecyclerView.addItemDecoration(SpacingDecoration(resources))
            // Here binding is the holder's own FilterBinding, because holder is the innermost
            // receiver; Unit is sent because only the tap itself matters.
            binding.clearButton.setOnClickListener { clearClicks.accept(Unit) }
        }
        return holder.root
    }

    override fun getThemeResId(): Int {
        return R.style.BottomSheetDialog
    }

    override fun getHeaderView(): View {
        // The whole fragment view serves as the header, so requireView throws if this is called
        // outside the view's lifetime.
        return requireView()
    }

    /**
     * Each state replaces the chip list, the title and the button visibility, which must be a View
     * visibility constant such as View.GONE.
     */
    override fun render(state: FilterState) = binding.run {
        tagsRecyclerView.setTags(state.filters.chips)
        binding.title.text = state.title
        binding.clearButton.visibility = state.clearButtonVisibility
    }

    /**
     * Tapping a chip is reported as a tag click carrying that chip's position.
     */
    override fun onItemTapped(position: Int) {
        tagClicks.accept(position)
    }

    /**
     * Long presses need no event.
     */
    override fun onItemLongPressed(position: Int) {
    }

    override fun onClick(view: View) {}

    /**
     * The sheet never navigates and never shows an empty state, whatever the state holds.
     */
    override fun canNavigate(state: FilterState): Boolean = false
    override fun hasEmptyState(state: FilterState): Boolean = false
    override fun renderState(state: FilterState) {}
    override fun onStateChanged(state: FilterState) {}
    override fun onHidden() {}

    // Builds the presenter from the activity's dependency graph
    override fun createPresenter(): FilterPresenter {
        val activityComponent = (requireActivity() as MainActivity).activityComponent
        val module = LogTags()
        val appComponent = activityComponent.appComponent
        val clipsProvider = appComponent.biModelProvider
        val trackerProvider = appComponent.biLoggerInteractorProvider
        // The cast throws ClassCastException if the provider yields anything other than a
        // FilterPresenter.
        return DoubleCheck.of(MultiTypeHolder(module, clipsProvider, trackerProvider, 13)).get() as FilterPresenter
    }

    override fun onShown() {}
    override fun onViewReady(view: View) {}
    override fun isFullscreen(): Boolean = false
    override fun setVisibilityState(state: Int) {}
    /**
     * This is the parent of the fragment root, so it has the same lifetime limits as
     * getHeaderView.
     */
    override val container: ViewGroup get() = getHeaderView().parent as ViewGroup
    /**
     * Insets are passed on unchanged and are not consumed.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
    override fun refresh() {}
    /**
     * Reports every position as present.
     */
    override fun hasItem(position: Int): Boolean = true
}
