/*
 * Drives the zentenor list screen as an MVI view. Clicks, menu items, taps and scroll changes are
 * pushed onto event relays for the presenter, and renderState applies each new state to the
 * RecyclerView and the empty view. The presenter is built in createPresenter and initialised in
 * onCreate, before onCreateView inflates the holder stored in binding. renderState reads that
 * binding, so it relies on the views already existing. State fields use -1 as "none" for the
 * selection, scroll and smooth-scroll positions.
 */
package me.solrodor.kippi.view.zentenor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseMviFragment
import app.zentenor.view.ClippingDiffCallback
import app.zentenor.view.ZentenorAdapter
import zentenor.ArrowAlignRunnable
import zentenor.ZentenorViewHolder
import zentenor.ZentenorState
import zentenor.ZentenorView
import app.di.AppComponent
import app.encoders.LogTags
import app.encoders.ZentenorPresenterProvider
import dev.chrisbanes.insetter.applyInsetter
import di.internal.InstanceFactory
import events.EventRelay
import app.fonts.ContextHolder
import me.solrodor.kippi.businesslogic.interactor.CustomTabsInteractor
import me.solrodor.kippi.businesslogic.usecase.SurveyUseCase
import share.ShareDependencies
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.zentenor.recyclerview.ClipsRecyclerViewLayoutManager
import app.zentenor.Clipping
import androidx.core.view.OneShotPreDrawListener
import app.ui.ItemGestureListener
import app.ui.getActivityComponent
import app.ui.getHostActivity

/**
 * View side of the zentenor screen. User input goes out on the relays below, and renderState
 * applies the presenter's state back to the views.
 */
class ZentenorFragment : BaseMviFragment<ZentenorView, ZentenorState, ZentenorPresenter, ZentenorViewHolder>(), ZentenorView, ItemGestureListener {

    /**
     * Holds the view holder created in onCreateView.
     */
    override var binding: ZentenorViewHolder by AutoClearedValue<ZentenorViewHolder>(null)

    /**
     * Signal-only relays: each click emits a new Any() with no payload.
     */
    override val addClipSubject = EventRelay<Any>()
    override val freeTextSubject = EventRelay<Any>()
    override val takePhotoSubject = EventRelay<Any>()
    override val selectFromDeviceSubject = EventRelay<Any>()
    override val editSubject = EventRelay<Any>()
    override val shareSubject = EventRelay<Any>()
    override val deleteSubject = EventRelay<Any>()
    override val menuSubject = EventRelay<Any>()
    override val filterSubject = EventRelay<Any>()
    override val clipSubject = EventRelay<Clipping>()
    override val clipPositionSubject = EventRelay<Int>()
    override val scrollPositionSubject = EventRelay<Int>()
    override val pageSelectedSubject = EventRelay<Int>()

    /**
     * Forwards the page position unchanged to the presenter.
     */
    override fun setVisibilityState(position: Int) {
        pageSelectedSubject.emit(position)
    }

    /**
     * Long presses report nothing. Only taps emit a position.
     */
    override fun onItemLongPressed(position: Int) {

    }

    override fun onItemTapped(position: Int) {
        clipPositionSubject.emit(position)
    }

    /**
     * Emits every scroll state change, such as idle or dragging, rather than a position.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollPositionSubject.emit(newState)
        }
    }

    /**
     * The share and survey dependencies are built here for each fragment and wrapped in
     * InstanceFactory. The other inputs are app-level providers, and the provider's result is cast
     * to ZentenorPresenter.
     */
    override fun createPresenter(): ZentenorPresenter {
        // Builds the presenter together with its dependencies
        val activityComponent = getActivityComponent() as AppComponent.ActivityComponentImpl
        val appComponent = activityComponent.appComponent
        val shareDependencies = ShareDependencies(
            activityComponent.shareProvider.get(),
            ContextHolder(requireContext()),
            appComponent.preferencesProvider.get(),
        )
        val surveyUseCase = SurveyUseCase(
            CustomTabsInteractor(requireContext(), lifecycle),
            appComponent.biLoggerInteractorProvider.get(),
        )
        return ZentenorPresenterProvider(
                LogTags(),
                appComponent.biModelProvider,
                appComponent.biLoggerInteractorProvider,
                appComponent.kvStoreProvider,
                InstanceFactory(shareDependencies),
                InstanceFactory(surveyUseCase),
        ).get() as ZentenorPresenter
    }

    /**
     * Ids other than the four fabs are ignored.
     */
    override fun onActionClicked(itemId: Int) {
        when (itemId) {
            R.id.addClipFab -> addClipSubject.emit(Any())
            R.id.selectFromDeviceFab -> selectFromDeviceSubject.emit(Any())
            R.id.takePhotoFab -> takePhotoSubject.emit(Any())
            R.id.freeTextFab -> freeTextSubject.emit(Any())
        }
    }

    /**
     * Returns true for every id, after emitting on the matching relay if there is one.
     */
    override fun hasItem(itemId: Int): Boolean {
        super.hasItem(itemId)
        when (itemId) {
            R.id.action_edit -> editSubject.emit(Any())
            R.id.action_share -> shareSubject.emit(Any())
            R.id.action_delete -> deleteSubject.emit(Any())
            R.id.action_menu -> menuSubject.emit(Any())
            R.id.action_filter -> filterSubject.emit(Any())
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored first, so renderState can reach the same holder.
        val bindings = ZentenorViewHolder(inflater, container).also { binding = it }

        bindings.recyclerView.apply {
            layoutManager = ClipsRecyclerViewLayoutManager(requireActivity())
            // The adapter receives clipSubject and this fragment, which implements
            // ItemGestureListener.
            adapter = ZentenorAdapter(this, clipSubject, resources, this@ZentenorFragment)
            addOnScrollListener(scrollListener)
            applyInsetter {
                // Pads the list by the navigation bar inset
                type(navigationBars = true) { padding() }
            }
        }

        // Stays hidden until a state with showEmptyState arrives.
        bindings.emptyState.isVisible = false

        return bindings.root
    }

    override fun renderState(state: ZentenorState) {
        super.renderState(state)
        val viewBinding = binding
        val adapter = viewBinding.recyclerView.adapter as ZentenorAdapter
        val clips: List<Clipping> = state.visibleZentenor

        // List equality decides whether to diff. The diff is computed against the old items, and
        // items are replaced before dispatching so the adapter's counts match the notifications.
        // Move detection is off.
        if (adapter.items != clips) {
            val diff = DiffUtil.calculateDiff(ClippingDiffCallback(adapter.items, clips), false)
            adapter.items = clips
            diff.dispatchUpdatesTo(adapter)
        }

        val currentSelection = adapter.selectedPosition
        val selection = state.selectedPosition
        // Example: with current 2 and new 5, the code deselects 2, stores 5 and selects 5. A new
        // value of -1 only deselects.
        if (selection != currentSelection) {
            if (currentSelection != -1) {
                adapter.setItemSelected(currentSelection, false)
            }
            adapter.selectedPosition = selection
            if (selection != -1) {
                adapter.setItemSelected(selection, true)
            }
        }

        // A pending jump happens only when the saved position differs and the target is not -1.
        // savedPosition is then cleared to -1.
        if (viewBinding.recyclerView.positionScrollListener.savedPosition != state.scrollPosition) {
            if (state.scrollPosition != -1) {
                viewBinding.recyclerView.scrollToPosition(state.scrollPosition)
                viewBinding.recyclerView.positionScrollListener.savedPosition = -1
            }
        }
        // Expands the top bar, records the target in the position listener and re-adds that
        // listener. Removing it first keeps it registered only once, even after repeated smooth
        // scrolls.
        if (state.smoothScrollToPosition != -1) {
            val position = state.smoothScrollToPosition
            val positionListener = viewBinding.recyclerView.positionScrollListener
            val topBar = viewBinding.recyclerView.getHostActivity().binding.topBarLayout.topBar
            topBar.setExpanded(true)
            positionListener.savedPosition = position
            viewBinding.recyclerView.removeOnScrollListener(positionListener)
            viewBinding.recyclerView.addOnScrollListener(positionListener)

            viewBinding.recyclerView.smoothScrollToPosition(position)
        }

        // Skipped once the fragment has no view.
        view?.apply {
            // Update empty state
            val bindings = binding
            if (state.showEmptyState) {
                bindings.emptyState.isVisible = true
                // Nested scrolling is turned off while the empty view shows, and turned back on
                // otherwise.
                bindings.recyclerView.isNestedScrollingEnabled = false
                // Runs ArrowAlignRunnable once, just before the empty view next draws, so it sees
                // laid-out sizes.
                OneShotPreDrawListener.add(
                    bindings.emptyState,
                    ArrowAlignRunnable(bindings.emptyState, bindings, this),
                )
            } else {
                bindings.emptyState.isVisible = false
                bindings.recyclerView.isNestedScrollingEnabled = true
            }
        }
    }
}
