package me.solrodor.kippi.view.zentenor

import analytics.AnalyticsFactory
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
import zentenor.ClipBinding
import zentenor.ZentenorState
import zentenor.ZentenorView
import app.di.AppComponent
import app.encoders.ZentenorPresenterProvider
import encoders.applyInsetter
import events.EventRelay
import factories.PresenterFactory
import app.fonts.ContextHolder
import insets.InsetTypeBuilder
import kotlinx.coroutines.c0_2
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue
import me.solrodor.kippi.view.zentenor.recyclerview.ClipsRecyclerViewLayoutManager
import app.zentenor.Clipping2
import predraw.PreDrawHelper
import app.ui.ItemChangeListener
import app.ui.main.getActivityComponent
import app.ui.main.getHostActivity

/**
 * View side of the zentenor screen. User input goes out on the relays below, and renderState
 * applies the presenter's state back to the views.
 */
class ZentenorFragment : BaseMviFragment<ZentenorPresenter>(), ZentenorView, ItemChangeListener {

    override var binding: ClipBinding by AutoClearedValue<ClipBinding>(null)

    override val addClipSubject = EventRelay<Any>()
    override val freeTextSubject = EventRelay<Any>()
    override val takePhotoSubject = EventRelay<Any>()
    override val selectFromDeviceSubject = EventRelay<Any>()
    override val editSubject = EventRelay<Any>()
    override val shareSubject = EventRelay<Any>()
    override val deleteSubject = EventRelay<Any>()
    override val menuSubject = EventRelay<Any>()
    override val filterSubject = EventRelay<Any>()
    override val clipSubject = EventRelay<Clipping2>()
    override val clipPositionSubject = EventRelay<Int>()
    override val scrollPositionSubject = EventRelay<Int>()
    override val pageSelectedSubject = EventRelay<Int>()

    override fun setVisibilityState(position: Int) {
        pageSelectedSubject.emit(position)
    }

    /**
     * Insertions report nothing. Only removals emit a position.
     */
    override fun onItemInserted(position: Int) {

    }

    override fun onItemRemoved(position: Int) {
        clipPositionSubject.emit(position)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Emits the RecyclerView scroll state (idle, dragging, settling), not an item
            // position.
            scrollPositionSubject.emit(newState)
        }
    }

    override fun createPresenter(): ZentenorPresenter {
        // Builds the presenter together with its dependencies
        val activityComponent = getActivityComponent() as AppComponent.ActivityComponentImpl
        val module = c0_2(7)
        val appComponent = activityComponent.appComponent
        val presenterFactory = lb.a_2.a(
            PresenterFactory(
                module,
                activityComponent.activityProviders.shareHelperProvider,
                appComponent.storeProvider,
                appComponent.backupFrequencyReaderProvider,
                6,
            )
        )
        val fragmentInstance = lb.c_2.a(this)
        val contextHolder = lb.a_2.a(
            ContextHolder(module, appComponent.contextProvider, fragmentInstance, 12)
        )
        val analyticsFactory = lb.a_2.a(
            AnalyticsFactory(module, contextHolder, appComponent.analyticsTrackerProvider, 17)
        )
        return lb.a_2.a(
            ZentenorPresenterProvider(
                module,
                appComponent.zentenorRepositoryProvider,
                appComponent.analyticsTrackerProvider,
                appComponent.preferencesProvider,
                presenterFactory,
                analyticsFactory,
            )
        ).get() as ZentenorPresenter
    }

    override fun onActionClicked(itemId: Int) {
        when (itemId) {
            R.id.addClipFab -> addClipSubject.emit(Any())
            R.id.selectFromDeviceFab -> selectFromDeviceSubject.emit(Any())
            R.id.takePhotoFab -> takePhotoSubject.emit(Any())
            R.id.freeTextFab -> freeTextSubject.emit(Any())
        }
    }

    /**
     * Always returns true, so every item counts as handled. Ids not listed emit nothing.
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
        // The presenter is set up here, before onCreateView builds the views that renderState
        // writes to.
        initPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bindings = ClipBinding(inflater, container).also { binding = it }

        bindings.recyclerView.apply {
            layoutManager = ClipsRecyclerViewLayoutManager(requireActivity())
            adapter = ZentenorAdapter(this, clipSubject, resources, this@ZentenorFragment)
            addOnScrollListener(scrollListener)
            applyInsetter {
                // Let a builder for inset type 2 configure the insets, then keep its result
                val typeBuilder = InsetTypeBuilder(2, builder)
                InsetTypeBuilder.configure(typeBuilder)
                builder = typeBuilder.builder
            }
        }

        // Starts hidden. renderState shows it only when the state asks for the empty state.
        bindings.emptyState.isVisible = false

        return bindings.root
    }

    override fun renderState(state: ZentenorState) {
        super.renderState(state)
        val viewBinding = binding
        val adapter = viewBinding.recyclerView.adapter as ZentenorAdapter
        val clips: List<Clipping2> = state.visibleZentenor

        // Diffs only when the list changed. Items are replaced before dispatching, so the adapter
        // already holds the new list when the updates arrive. Moves are not detected.
        if (adapter.items != clips) {
            val diff = DiffUtil.calculateDiff(ClippingDiffCallback(adapter.items, clips), false)
            adapter.items = clips
            diff.dispatchUpdatesTo(adapter)
        }

        val currentSelection = adapter.selectedPosition
        val selection = state.selectedPosition
        if (selection != currentSelection) {
            // -1 means nothing is selected. The old item is cleared before the new one is marked.
            if (currentSelection != -1) {
                adapter.setItemSelected(currentSelection, false)
            }
            adapter.selectedPosition = selection
            adapter.setItemSelected(selection, true)
        }

        // A scroll position of -1 means no jump is requested. After jumping, savedPosition is
        // reset to -1.
        if (viewBinding.recyclerView.positionScrollListener.savedPosition != state.scrollPosition) {
            if (state.scrollPosition != -1) {
                viewBinding.recyclerView.scrollToPosition(state.scrollPosition)
                viewBinding.recyclerView.positionScrollListener.savedPosition = -1
            }
        }
        // -1 means no smooth scroll. The top bar is expanded and the target stored before
        // scrolling starts.
        if (state.smoothScrollToPosition != -1) {
            val position = state.smoothScrollToPosition
            val positionListener = viewBinding.recyclerView.positionScrollListener
            val topBar = viewBinding.recyclerView.getHostActivity().binding.stack.topBar
            topBar.setExpanded(true)
            positionListener.savedPosition = position
            // Removing before adding keeps a single registration of the listener across repeated
            // renders.
            viewBinding.recyclerView.removeOnScrollListener(positionListener)
            viewBinding.recyclerView.addOnScrollListener(positionListener)

            viewBinding.recyclerView.smoothScrollToPosition(position)
        }

        // Skipped entirely when the fragment has no view.
        view?.apply {
            // Update empty state
            val bindings = binding
            if (state.showEmptyState) {
                bindings.emptyState.isVisible = true
                bindings.recyclerView.isNestedScrollingEnabled = false
                // The arrow is aligned on the next pre-draw, once the newly shown empty state has
                // been laid out.
                PreDrawHelper.addOnNextPreDraw(
                    bindings.emptyState,
                    ArrowAlignRunnable(bindings.emptyState, bindings, this),
                )
            } else {
                bindings.emptyState.isVisible = false
            }
        }
    }
}
