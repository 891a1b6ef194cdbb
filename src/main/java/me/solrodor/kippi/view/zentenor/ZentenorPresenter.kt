/*
 * Runs the zentenor list screen as a one-way state loop: view-model data (clippings, sort order,
 * filters) and view intents (taps, scrolls, FAB, menu, delete) each become a ZentenorAction, all
 * actions are merged, and scan folds them into successive ZentenorState values. Each new state is
 * stored in currentState and pushed to stateSubject. It also drives the bottom-bar and
 * fade-overlay animations and is then rendered by the view on the main thread. attachView
 * registers the LiveData observers that feed the subjects and detachView removes the forever ones.
 * Several intents also fire side effects such as the survey dialog, navigation, the tags sheet and
 * analytics.
 */
package me.solrodor.kippi.view.zentenor

import me.solrodor.kippi.navigation.Navigator
import analytics.AnalyticsEvent
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import app.listeners.OverlayClickListener
import appsession.AnalyticsTracker
import appsession.BookActions
import app.zentenor.Filters
import app.zentenor.Clipping
import app.zentenor.SortOrder
import zentenor.ZentenorDefaults
import zentenor.ZentenorObserver
import zentenor.ZentenorState
import zentenor.ZentenorView
import zentenor.ZentenorViewHolder
import zentenor.ZentenorClickHandler
import zentenor.ZentenorActionHandler
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import tagsdialog.TagsDialogFragment
import app.encoders.LogTags
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.usecase.SurveyUseCase
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.widgets.FadeOverlay
import androidx.lifecycle.Observer
import app.storage.PreferenceStore
import share.ShareDependencies
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * The view model reached through repository supplies the clipping list, sort order and filters.
 * createState reads its sort order with !!, so that LiveData must already hold a value when the
 * first state is built.
 */
class ZentenorPresenter(
        val repository: BookActions,
        @JvmField val analytics: AnalyticsTracker,
        private val preferences: PreferenceStore,
        @JvmField val shareDependencies: ShareDependencies,
        private val surveyUseCase: SurveyUseCase):
        BasePresenter<ZentenorView, ZentenorState, ZentenorViewHolder>() {

    /**
     * Holds the latest reduced state. It is first set when scan emits its seed state on
     * subscription. It is read by the survey check and onViewAttached, and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var currentState: ZentenorState

    /**
     * Name passed with every sendScreenView call from onViewAttached.
     */
    private val screenName: String = "zentenor"

    /**
     * Receives clipping lists for the loop. The ZentenorObserver below is built with this
     * presenter and is the instance attachView registers on the view model's zentenor LiveData.
     */
    @JvmField val zentenorSubject = PublishSubject.create<List<Clipping>>()
    private val zentenorObserver = ZentenorObserver(this)

    private val sortOrderSubject = PublishSubject.create<SortOrder>()
    /**
     * Forwards each sort order from the LiveData into sortOrderSubject. It is kept as a field so
     * detachView can remove the same instance.
     */
    private val sortOrderObserver = Observer<SortOrder> { sortOrderSubject.onNext(it) }

    private val filtersSubject = PublishSubject.create<Filters>()
    /**
     * Gets Unit whenever the fade overlay is clicked. overlayStates turns each such event into
     * DismissSelection.
     */
    private val eventSubject = PublishSubject.create<Any>()
    /**
     * A BehaviorSubject so a late subscriber, like the one in onViewAttached, sees the current
     * state at once.
     */
    private val stateSubject = BehaviorSubject.create<ZentenorState>()

    override fun bindIntents() {
        val zentenorStates = zentenorSubject.doOnNext { zentenor ->
            Log.d(LogTags.tag(this), "datasetChange ${zentenor.size}")
            // The survey is offered once, when the first batch of at least five zentenor arrives
            if (preferences.getBoolean("showSurveyDialog", true)
                    && currentState.zentenor.isEmpty() && zentenor.size >= 5) {
                // The flag is cleared before the dialog is built, so the dialog stays suppressed
                // whichever button is chosen, or if it is dismissed another way.
                preferences.putBoolean("showSurveyDialog", false)
                val activity = getActivity()
                // This display event goes through the survey use case's own analytics. The button
                // clicks go through the presenter's tracker.
                surveyUseCase.analytics.logger.logEvent(Bundle.EMPTY, "survey_fte_dialog_displayed")
                val builder = MaterialAlertDialogBuilder(activity, R.style.DialogTheme)
                builder.setView(R.layout.survey)
                builder.setPositiveButton(R.string.action_take_survey) { _: DialogInterface, _: Int ->
                    analytics.tracker.logEventObject(AnalyticsEvent.TakeSurveyButtonClickEvent())
                    surveyUseCase.openSurvey(activity)
                }
                builder.setNegativeButton(R.string.action_maybe_later) { dialog: DialogInterface, _: Int ->
                    analytics.tracker.logEventObject(AnalyticsEvent.TakeSurveyLaterButtonClickEvent())
                    dialog.dismiss()
                }
                builder.show()
            }
        }.flatMap { zentenor -> Observable.just(ZentenorAction.LoadZentenor(zentenor)) }

        val sortOrderStates = sortOrderSubject.doOnNext { Log.d(LogTags.tag(this), "Sort order changed") }
                .flatMap { sortOrder -> Observable.just(ZentenorAction.SortBy(sortOrder)) }

        val filterStates = filtersSubject.doOnNext { Log.d(LogTags.tag(this), "Filters changed") }
                .flatMap { filters -> Observable.just(ZentenorAction.FilterBy(filters)) }

        // The handler runs as a side effect on each FAB tap, then the state enters selection mode.
        val addClipFabStates = intent { it.addClipSubject }.doOnNext(ZentenorActionHandler(this, 6))
                .flatMap { Observable.just(ZentenorAction.EnterSelectionMode()) }

        // throttleFirst lets through the first tap and drops any others within the next second.
        // The click handler's Observable<Boolean> then decides which branch below runs.
        val cameraStates = intent { it.takePhotoSubject }
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { ZentenorClickHandler(this, 0).apply(it) as Observable<Boolean> }
                .flatMap { granted: Boolean ->
                    if (granted) {
                        // The stored flag means the granted event is logged only the first time.
                        // Later grants skip it.
                        if (!preferences.getBoolean("cameraPermissionGranted", false)) {
                            preferences.putBoolean("cameraPermissionGranted", true)
                            analytics.logger.logEvent(Bundle.EMPTY, "camera_permission_granted")
                        }
                        // A zero delay on the main-thread scheduler still posts HideSearch to a
                        // later main-thread turn instead of emitting it synchronously.
                        val delayed = Observable.just(ZentenorAction.HideSearch()).delay(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        val clipMenuAction = ClipMenuAction(this)
                        // ClipMenuAction is invoked with the HideSearch action as a side effect
                        // before that action reaches scan.
                        delayed.doOnNext { clipMenuAction.invoke(it) }
                    } else {
                        // A denial is logged on every occurrence and yields NoChange.
                        analytics.logger.logEvent(Bundle.EMPTY, "camera_permission_denied")
                        Observable.just(ZentenorAction.NoChange())
                    }
                }

        // Only galleryNavigation is merged below, so the handler, the navigation and the
        // HideSearch action all run in that one subscription.
        val galleryStates = intent { it.selectFromDeviceSubject }.throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ZentenorActionHandler(this, 0)).flatMap { Observable.just(ZentenorAction.HideSearch()) }
        val galleryNavigation = galleryStates.doOnNext {
            Navigator.navigateWithoutArgs(getNavigator(), R.id.action_zentenorFragment_to_galleryFragment)
        }

        // As with the gallery, only addClipNavigation is merged. The add-clip screen is opened
        // with the FREE_TEXT source under the "source" key.
        val addClipStates = intent { it.freeTextSubject }.throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ZentenorActionHandler(this, 1)).flatMap { Observable.just(ZentenorAction.HideSearch()) }
        val addClipNavigation = addClipStates.doOnNext {
            val navigator = requireNavigator()
            navigator.navigate(R.id.action_zentenorFragment_to_addClipFragment,
                    bundleOf("source" to AnalyticsEvent.AddNewClipSaveButtonClickEvent.ShareSource.FREE_TEXT))
        }

        // Each emitted position toggles that item's selection.
        val clipClickStates = intent { it.clipPositionSubject }.doOnNext { Log.d(LogTags.tag(this), "clipping click intent") }
                .flatMap { position: Int -> Observable.just(ZentenorAction.ToggleSelection(position)) }

        // The emitted scroll value is passed on as the position for SelectPosition.
        val scrollStates = intent { it.scrollPositionSubject }.doOnNext { Log.d(LogTags.tag(this), "Scroll state changed intent") }
                .flatMap { scrollState: Int -> Observable.just(ZentenorAction.SelectPosition(scrollState)) }

        val labelsStates = intent { it.clipSubject }.doOnNext { clipping: Clipping ->
            Log.d(LogTags.tag(this), "View more labels button click intent")
            // The tags sheet is shown on the parent fragment manager. It receives the tapped
            // clipping as a Serializable argument under "clipping".
            val fragmentManager = fragment.parentFragmentManager
            val sheet = TagsDialogFragment()
            val args = Bundle()
            args.putSerializable("clipping", clipping)
            sheet.arguments = args
            sheet.show(fragmentManager, LogTags.tag(sheet))
        }.flatMap { Observable.just(ZentenorAction.ResetState()) }

        // Edit taps are throttled like the other buttons and clear every selection after the click
        // handler runs.
        val editStates = intent { it.editSubject }.throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ZentenorClickHandler(this, 1)).flatMap { Observable.just(ZentenorAction.DeselectAll()) }
        // Filter, share and menu taps act only through their handlers. They emit NoChange so the
        // state itself is left untouched.
        val filterButtonStates = intent { it.filterSubject }.throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ZentenorActionHandler(this, 2)).flatMap { Observable.just(ZentenorAction.NoChange()) }
        val shareStates = intent { it.shareSubject }.throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ZentenorClickHandler(this, 2)).flatMap { Observable.just(ZentenorAction.NoChange()) }
        val menuStates = intent { it.menuSubject }.throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ZentenorActionHandler(this, 3)).flatMap { Observable.just(ZentenorAction.NoChange()) }

        // Each pageSelectedSubject emission dismisses the current selection.
        val dismissStates = intent { it.pageSelectedSubject }.doOnNext { Log.d(LogTags.tag(this), "Dismiss clip delete snackbar intent") }
                .flatMap { Observable.just(ZentenorAction.DismissSelection()) }

        // The click handler runs first. Then the action handler turns the delete event into a
        // stream of actions, and each action is checked for StartLoading below.
        val deleteStates = intent { it.deleteSubject }.throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ZentenorClickHandler(this, 3))
                .flatMap { ZentenorActionHandler(this, 4).apply(it) as Observable<ZentenorAction> }
                .flatMap { reducer: ZentenorAction ->
                    if (reducer is ZentenorAction.StartLoading) {
                        // Follow the reducer with a second state two seconds later
                        val timer = Observable.timer(Math.max(2L, 0L), TimeUnit.SECONDS, Schedulers.computation())
                        // Observable.timer emits a single 0L, which ClipIdMapper turns into the
                        // follow-up action on the computation scheduler.
                        val ticks = timer.map { ClipIdMapper.invoke(it) }
                        // concat emits the StartLoading reducer at once and the mapped follow-up
                        // only after the timer fires, keeping that order.
                        Observable.concat(Observable.just(reducer), ticks.map { it as ZentenorAction })
                    } else {
                        Observable.just(reducer)
                    }
                }

        // Overlay taps run the handler and then dismiss the selection.
        val overlayStates = eventSubject.doOnNext(ZentenorActionHandler(this, 5)).flatMap { Observable.just(ZentenorAction.DismissSelection()) }

        // Every stream here takes part in the scan. galleryStates and addClipStates are included
        // only through their navigation wrappers.
        val partialStates = Observable.mergeArray<ZentenorAction>(zentenorStates, addClipFabStates, clipClickStates, filterButtonStates,
                scrollStates, deleteStates, editStates, shareStates, labelsStates,
                menuStates, dismissStates, sortOrderStates, filterStates, galleryNavigation,
                cameraStates, addClipNavigation, overlayStates)
        // Fold every partial action into one state, starting from the initial state; each
        // ZentenorAction builds the next state from the previous one, so the merge order above
        // does not matter.
        val states = partialStates.scan(createState(arguments)) { oldState: ZentenorState, partialState: ZentenorAction ->
            partialState.reduce(oldState)
        }

        val stateChanged = states.doOnNext { newState: ZentenorState ->
            val oldState = if (this::currentState.isInitialized) currentState else null
            currentState = newState
            stateSubject.onNext(newState)
            if (oldState != null) {
                // -1 means no selection, as in createState. A change from -1 to 3 slides the
                // bottom bar up, while 3 back to -1 leaves it as it is.
                if (oldState.selectedPosition != newState.selectedPosition && newState.selectedPosition != -1) {
                    val bar = getActivity().binding.bottomBar
                    val behavior = bar.behavior as? HideBottomViewOnScrollBehavior<View>
                    behavior?.slideUp(bar)
                }
                // The FAB's expanded flag is compared between the two states to find the moment it
                // opens or closes.
                val oldMenu = oldState.options.fab
                val newMenu = newState.options.fab
                // Fab expanded: fade the overlay in
                val oldFab = oldMenu
                if (!oldFab.expanded && newMenu.expanded) {
                    val fadeOverlay = requireActivity().binding.fadeOverlayBinding.secondaryView as FadeOverlay
                    // Clicks on the shown overlay push Unit into eventSubject, which overlayStates
                    // maps to DismissSelection.
                    fadeOverlay.fadeIn(OverlayClickListener { eventSubject.onNext(Unit) })
                }
                // Fab collapsed: fade the overlay out
                if (oldMenu.expanded && !newMenu.expanded) {
                    analytics.logger.logEvent(Bundle.EMPTY, "add_clip_fab_collapse")
                    val fadeOverlay = requireActivity().binding.fadeOverlayBinding.secondaryView as FadeOverlay
                    // setOnClickListener(null) leaves the overlay clickable, and it would take the list's touches.
                    fadeOverlay.setOnClickListener(null)
                    fadeOverlay.isClickable = false
                    // The overlay fades to zero alpha over 300 ms. shown is set to false only when
                    // the animation ends.
                    fadeOverlay.animate().alpha(0f).setDuration(300).withEndAction { fadeOverlay.shown = false }.start()
                }
            }
        }
        // Rendering happens on the main thread whatever thread produced the state.
        subscribeViewState(stateChanged.observeOn(AndroidSchedulers.mainThread()), ZentenorView::renderState)
    }

    /**
     * savedInstanceState is not read. Every call builds a fresh state with empty lists, the view
     * model's current sort order, default filters and a new random long.
     */
    override fun createState(savedInstanceState: Bundle?): ZentenorState {
        return ZentenorState(
                ZentenorDefaults.options,
                -1,
                -1,
                true,
                -1,
                ArrayList(),
                ArrayList(),
                false,
                repository.viewModel.sortOrder.value!!,
                Random.nextLong(),
                Filters()
        )
    }

    /**
     * Sends one screen view per attach with the clipping count. If the state is still loading, the
     * event waits for the first non-loading state.
     */
    override fun onViewAttached() {
        if (currentState.loading) {
            // Both lambdas read currentState rather than their argument. That works because
            // currentState is assigned before stateSubject.onNext is called.
            val sendScreenView: (ZentenorState) -> Unit = {
                analytics.sendScreenView(bundleOf("zentenor_count" to currentState.zentenor.size), screenName)
            }
            val isLoaded: (ZentenorState) -> Boolean = { !currentState.loading }
            // Send the screen view once loading has finished
            stateSubject.filter { isLoaded(it) }.take(1).doOnNext { sendScreenView(it) }.subscribe()
        } else {
            analytics.sendScreenView(bundleOf("zentenor_count" to currentState.zentenor.size), screenName)
        }
    }

    /**
     * The base class attaches the view first, then the view model's LiveData starts feeding the
     * subjects.
     */
    override fun attachView(view: ZentenorView) {
        super.attachView(view)
        repository.viewModel.let { model ->
            model.zentenor.observeForever(zentenorObserver)
            model.sortOrder.observeForever(sortOrderObserver)
            // Filters are observed with the fragment's lifecycle, so LiveData removes this
            // observer itself and detachView does not need to.
            model.filters.observe(getFragment(), filtersSubject::onNext)
        }
    }

    override fun detachView() {
        // Detach the forever-observers before the base class detaches the view, so no new
        // zentenor or sort order are pushed after detach.
        repository.viewModel.let { model ->
            model.zentenor.removeObserver(zentenorObserver)
            model.sortOrder.removeObserver(sortOrderObserver)
        }
        super.detachView()
    }
}
