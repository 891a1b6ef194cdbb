package filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.o_2

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import db.BaseBottomSheetFragment
import db.Presenter

import addtags.TagsAdapter

import decorations.SpacingDecoration

import events.EventRelay

import factories.PresenterFactory

import di.internal.a_2

import app.ui.ItemChangeListener

import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.filter.FilterPresenter

import modules.PresenterModule

import n1.p0_2

import ui.ViewBindingHolder

import views.findContainer

class FilterFragment : BaseBottomSheetFragment(), FilterView, ItemChangeListener {
    private var binding by AutoClearedValue<TagsViewHolder>(null)

    override val tagClicks = EventRelay<Int>()
    override val clearClicks = EventRelay<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val holder = TagsViewHolder(inflater, container)
        binding = holder
        holder.apply {
            // Lays the chips out left to right, wrapping onto new rows when a row fills.
            val layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            tagsRecyclerView.layoutManager = layoutManager
            // The fragment is the adapter's change listener, so chip removals come back through
            // onItemRemoved.
            tagsRecyclerView.adapter = TagsAdapter(tagsRecyclerView, R.layout.view_filter_tag, this@FilterFragment)
            tagsRecyclerView.addItemDecoration(SpacingDecoration(resources))
            // The relay is typed Any, so Unit serves as a payload-free signal.
            binding.clearButton.setOnClickListener { clearClicks.accept(Unit) }
        }
        return holder.root
    }

    override fun getThemeResId(): Int {
        return R.style.BottomSheetDialog
    }

    override fun getHeaderView(): View {
        // The whole fragment view is the header; requireView throws if called outside the view's
        // lifetime.
        return requireView()
    }

    /**
     * The state's visibility value goes straight to View.visibility, so it must be one of the View
     * visibility constants.
     */
    override fun render(state: FilterState) = binding.run {
        tagsRecyclerView.setTags(state.filters.chips)
        binding.title.text = state.title
        binding.clearButton.visibility = state.clearButtonVisibility
    }

    /**
     * Removing a chip is reported as a tag click carrying that chip's position.
     */
    override fun onItemRemoved(position: Int) {
        tagClicks.accept(position)
    }

    /**
     * Insertions need no event.
     */
    override fun onItemInserted(position: Int) {
    }

    override fun onClick(view: View) {}

    override fun isFilterChanged(state: FilterState): Boolean = false
    override fun onStateChanged(state: FilterState) {}
    override fun onHidden() {}

    // Builds the presenter from the activity's dependency graph
    override fun createPresenter(): Presenter {
        val activityComponent = (requireActivity() as MainActivity).activityComponent
        val module = PresenterModule(0)
        val appComponent = activityComponent.appComponent
        val clipsProvider = appComponent.clipsProvider
        val optionsProvider = appComponent.optionsProvider
        return a_2.a(PresenterFactory(module, clipsProvider, optionsProvider, 13)).get() as FilterPresenter
    }

    override fun onShown() {}
    override fun onViewReady(view: View) {}
    override fun getBinding(): ViewBindingHolder<*> = binding
    override fun getNavigation(): o_2 = this
    override fun isFullscreen(): Boolean = false
    override fun setVisibilityState(state: Int) {}
    /**
     * Throws if no container is found above the header view.
     */
    override fun getContainer(): ViewGroup = getHeaderView().findContainer()!!
    override fun onApplyWindowInsets(v: View, insets: p0_2): p0_2 = insets
    override fun refresh() {}
    override fun hasItem(position: Int): Boolean = true
}
