package me.solrodor.kippi.view.zentenor

import analytics.AnalyticsEvents
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import animation.Animations
import appsession.AnalyticsTracker
import appsession.BookActions
import app.zentenor.BookFilters
import clippingdata.Clipping
import app.zentenor.SortOrder
import zentenor.ZentenorDefaults
import zentenor.ZentenorObserver
import zentenor.ZentenorState
import clippingsview.ZentenorView
import clippingsview.PresenterActions
import clippingsview.PresenterCallbacks
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import dialogs.NegativeButtonListener
import dialogs.PositiveButtonListener
import fade.FadeOutEndAction
import fade.FadeOutTask
import intents.IntentLambdas
import labels.LabelsBottomSheet
import app.encoders.LogTags
import mappers.MapperLambdas
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.usecase.SurveyUseCase
import me.solrodor.kippi.navigation.Navigator
import me.solrodor.kippi.navigation.fragments.BasePresenter
import observers.StateObserver
import overlay.OverlayCallback
import app.storage.PreferenceStore
import share.ShareDependencies
import survey.SurveyDialogListener
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class ZentenorPresenter(
        private val repository: BookActions,
        private val analytics: AnalyticsTracker,
        private val preferences: PreferenceStore,
        private val schedulers: ShareDependencies,
        private val surveyUseCase: SurveyUseCase):
        BasePresenter<ZentenorView, ZentenorState>() {

    /**
     * Set only by the state stream. Reading it before the first state throws
     * UninitializedPropertyAccessException, which is why the state handler checks isInitialized.
     */
    private lateinit var currentState: ZentenorState

    private val screenName: String = "zentenor"

    private val zentenorSubject = pd.b_2<List<Clipping>>()
    private val zentenorObserver = ZentenorObserver(this)

    private val sortOrderSubject = pd.b_2<SortOrder>()
    private val stateObserver = StateObserver(1, this)

    private val filtersSubject = pd.b_2<BookFilters>()
    private val eventSubject = pd.b_2<Any>()

    override fun bindIntents() {
        val zentenorStates = gd.g_2(zentenorSubject) { zentenor ->
            Log.d(LogTags.tag(this), "datasetChange ${zentenor.size}")
            // The survey is offered once, when the first batch of at least five zentenor arrives
            if (preferences.getBoolean("showSurveyDialog", true)
                    && currentState.zentenor.isEmpty() && zentenor.size >= 5) {
                // The flag is cleared before the dialog is built, so the survey is offered at most
                // once, even if showing it fails.
                preferences.putBoolean("showSurveyDialog", false)
                val activity = getActivity()
                surveyUseCase.analytics.logger.logEvent(Bundle.EMPTY, "survey_fte_dialog_displayed")
                val dialogListener = SurveyDialogListener(surveyUseCase, activity)
                val builder = d8.b_2(activity, R.style.DialogTheme)
                val params = builder.a
                params.p = null
                params.o = R.layout.survey
                builder.g(R.string.action_take_survey, PositiveButtonListener(0, dialogListener))
                builder.f(R.string.action_maybe_later, NegativeButtonListener(0, dialogListener))
                builder.e()
            }
        }.o { zentenor -> vc.b_2.i(ZentenorAction.LoadZentenor(zentenor)) }

        val sortOrderStates = gd.g_2(sortOrderSubject) { Log.d(LogTags.tag(this), "Sort order changed") }
                .o { sortOrder -> vc.b_2.i(ZentenorAction.SortBy(sortOrder)) }

        val filterStates = gd.g_2(filtersSubject) { Log.d(LogTags.tag(this), "Filters changed") }
                .o { filters -> vc.b_2.i(ZentenorAction.FilterBy(filters)) }

        val directIntentStates = gd.g_2(intent(IntentLambdas(18)), PresenterCallbacks(this, 6))
                .o(IntentLambdas(19))

        val cameraStates = intent(MapperLambdas(19))
                .p(TimeUnit.SECONDS)
                .k(xc.a_2.a())
                .o(PresenterActions(this, 0))
                .o { granted: Boolean ->
                    if (granted) {
                        // The grant is logged only the first time, because the stored flag stays
                        // true afterwards.
                        if (!preferences.getBoolean("cameraPermissionGranted", false)) {
                            preferences.putBoolean("cameraPermissionGranted", true)
                            analytics.logger.logEvent(Bundle.EMPTY, "camera_permission_granted")
                        }
                        val delayed = vc.b_2.i(ZentenorAction.NoChange()).f(0L, TimeUnit.MILLISECONDS)
                        val clipMenuAction = ClipMenuAction(this)
                        gd.f_2(delayed) { clipMenuAction.invoke(it) }
                    } else {
                        analytics.logger.logEvent(Bundle.EMPTY, "camera_permission_denied")
                        vc.b_2.i(ZentenorAction.NoChange())
                    }
                }

        val galleryStates = gd.g_2(intent(IntentLambdas(6)).p(TimeUnit.SECONDS).k(xc.a_2.a()),
                PresenterCallbacks(this, 0)).o(IntentLambdas(7))
        val galleryNavigation = gd.f_2(galleryStates) {
            Navigator.navigateWithoutArgs(getNavigator(), R.id.action_zentenorFragment_to_galleryFragment)
        }

        val addClipStates = gd.g_2(intent(IntentLambdas(8)).p(TimeUnit.SECONDS).k(xc.a_2.a()),
                PresenterCallbacks(this, 1)).o(IntentLambdas(9))
        val addClipNavigation = gd.f_2(addClipStates) {
            val navigator = getNavigator()
            navigator.navigate(R.id.action_zentenorFragment_to_addClipFragment,
                    bundleOf("source" to AnalyticsEvents.AddClip.Source.FREE_TEXT))
        }

        val clipClickStates = gd.g_2(intent(MapperLambdas(12))) { Log.d(LogTags.tag(this), "clipping click intent") }
                .o { position: Int -> vc.b_2.i(ZentenorAction.ToggleSelection(position)) }

        val scrollStates = gd.g_2(intent(IntentLambdas(10))) { Log.d(LogTags.tag(this), "Scroll state changed intent") }
                .o { scrollState: Int -> vc.b_2.i(ZentenorAction.SelectPosition(scrollState)) }

        val labelsStates = gd.g_2(intent(MapperLambdas(13))) { clipping: Clipping ->
            Log.d(LogTags.tag(this), "View more labels button click intent")
            // After the sheet is shown, this stream emits ResetState into the reducer.
            val fragmentManager = getFragment().i1()
            val sheet = LabelsBottomSheet()
            val args = Bundle()
            // The sheet reads the clipping back from its arguments under "clipping", so Clipping
            // must stay Serializable.
            args.putSerializable("clipping", clipping)
            sheet.Y1(args)
            sheet.h2(fragmentManager, LogTags.tag(LabelsBottomSheet))
        }.o { vc.b_2.i(ZentenorAction.ResetState()) }

        val throttledActionStates = gd.g_2(intent(IntentLambdas(11)).p(TimeUnit.SECONDS).k(xc.a_2.a()),
                PresenterActions(this, 1)).o(MapperLambdas(14))
        val throttledCallbackStates = gd.g_2(intent(IntentLambdas(12)).p(TimeUnit.SECONDS).k(xc.a_2.a()),
                PresenterCallbacks(this, 2)).o(IntentLambdas(13))
        val throttledMappedStates = gd.g_2(intent(MapperLambdas(15)).p(TimeUnit.SECONDS).k(xc.a_2.a()),
                PresenterActions(this, 2)).o(MapperLambdas(16))
        val throttledCallbackMappedStates = gd.g_2(intent(IntentLambdas(14)).p(TimeUnit.SECONDS).k(xc.a_2.a()),
                PresenterCallbacks(this, 3)).o(MapperLambdas(17))

        val dismissStates = gd.g_2(intent(IntentLambdas(15))) { Log.d(LogTags.tag(this), "Dismiss clip delete snackbar intent") }
                .o { vc.b_2.i(ZentenorAction.DismissSelection()) }

        val timedStates = gd.g_2(intent(MapperLambdas(18)).p(TimeUnit.SECONDS).k(xc.a_2.a()),
                PresenterActions(this, 3))
                .o(PresenterCallbacks(this, 4))
                .o { reducer: ZentenorAction ->
                    if (reducer is ZentenorAction.StartLoading) {
                        // Follow the reducer with a second state two seconds later
                        val timer = gd.w_2(Math.max(2L, 0L), TimeUnit.SECONDS, od.a_2.a)
                        val ticks = gd.o_2(timer) { ClipIdMapper.INSTANCE.invoke(it) }
                        // The reducer is emitted at once, and the timer-derived state follows
                        // after the two-second delay.
                        vc.b_2.d(vc.b_2.i(reducer), gd.o_2(ticks, cd.a_2.b_2()))
                    } else {
                        vc.b_2.i(reducer)
                    }
                }

        val eventStates = gd.g_2(eventSubject, PresenterCallbacks(this, 5)).o(IntentLambdas(16))

        val partialStates = vc.b_2.j(zentenorStates, directIntentStates, clipClickStates, throttledCallbackStates,
                scrollStates, timedStates, throttledActionStates, throttledMappedStates, labelsStates,
                throttledCallbackMappedStates, dismissStates, sortOrderStates, filterStates, galleryNavigation,
                cameraStates, addClipNavigation, eventStates)
        // Fold every partial action into one state, starting from the initial state; each
        // ZentenorAction builds the next state from the previous one, so the merge order above
        // does not matter.
        val states = partialStates.l(getInitialState()) { oldState: ZentenorState, partialState: ZentenorAction ->
            partialState.reduce(oldState)
        }

        val stateChanged = gd.g_2(states) { newState: ZentenorState ->
            val oldState = if (this::currentState.isInitialized) currentState else null
            // Store the new state before running side effects so later reads of currentState see
            // it. On the very first emission there is no old state, so no bar, overlay or
            // analytics side effects run.
            currentState = newState
            if (oldState != null) {
                // -1 means nothing is selected, so the bottom bar is only touched when the
                // selection moves to a real position. The safe cast skips this when the bar uses a
                // different behavior.
                if (oldState.selectedPosition != newState.selectedPosition && newState.selectedPosition != -1) {
                    val bar = getActivity().getViews().getBottomAppBar()
                    val behavior = bar.behavior as? HideBottomViewOnScrollBehavior
                    behavior?.t(bar)
                }
                val oldMenu = oldState.fabMenu
                val newMenu = newState.fabMenu
                // Fab expanded: fade the overlay in
                val oldFab = oldMenu.fabState
                // Fires only on a collapsed-to-expanded change. A null old fabState does not count
                // as collapsed, so the overlay is not faded in.
                if (oldFab != null && !oldFab.expanded && newMenu.fabState?.expanded == true) {
                    val fadeOverlay = getActivity().getViews()._fadeOverlay.fadeOverlay
                    fadeOverlay.show(OverlayCallback(6, this))
                }
                // Fab collapsed: fade the overlay out
                if (oldMenu.fabState?.expanded == true && newMenu.fabState?.expanded == false) {
                    analytics.logger.logEvent(Bundle.EMPTY, "add_clip_fab_collapse")
                    val fadeOverlay = getActivity().getViews()._fadeOverlay.fadeOverlay
                    Animations.start(FadeOutTask(fadeOverlay, FadeOutEndAction.INSTANCE))
                }
            }
        }
        subscribeViewState(stateChanged.k(xc.a_2.a()), ZentenorView::render)
    }

    override fun createState(savedInstanceState: Bundle?): ZentenorState {
        // The !! throws if the sort order LiveData has no value yet. Each new state gets a fresh
        // random seed.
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
                BookFilters(0)
        )
    }

    override fun onViewAttached() {
        // While loading, the screen view is deferred until a state with loading false arrives.
        // Both lambdas ignore their argument and read currentState, so the count sent is the
        // loaded one.
        if (currentState.loading) {
            val sendScreenView: (ZentenorState) -> Unit = {
                analytics.sendScreenView(bundleOf("zentenor_count" to currentState.zentenor.size), screenName)
            }
            val isLoaded: (ZentenorState) -> Boolean = { !currentState.loading }
            // Send the screen view once loading has finished
            gd.g_2(gd.u_2(gd.i_2(stateSubject, isLoaded)), sendScreenView).a(ed.f_2(cd.a_2.d))
        } else {
            // Already loaded, so the screen view is sent at once with the current count.
            analytics.sendScreenView(bundleOf("zentenor_count" to currentState.zentenor.size), screenName)
        }
    }

    override fun attachView(view: ZentenorView) {
        super.attachView(view)
        repository.viewModel.let { model ->
            model.zentenor.observeForever(zentenorObserver)
            model.sortOrder.observeForever(stateObserver)
            model.filters.observe(getFragment(), filtersSubject::onNext)
        }
    }

    override fun detachView() {
        // Detach the forever-observers before the base class detaches the view, so no new
        // zentenor or sort order are pushed after detach.
        repository.viewModel.let { model ->
            model.zentenor.removeObserver(zentenorObserver)
            model.sortOrder.removeObserver(stateObserver)
        }
        super.detachView()
    }
}
