/*
 * Drives a backup settings screen by turning view intents, session and view-model LiveData, and
 * internal subjects into reducers that are folded into one BackupState and rendered. attachView
 * bridges LiveData into PublishSubjects, and bindIntents builds one reducer stream per source,
 * merges them, scans them from initialState() and renders each state on the main thread. Side
 * effects such as sign-in, scheduling, backup, restore, analytics and toasts run inside doOnNext,
 * doOnComplete and onErrorReturn. Failures are turned into failure reducers so the merged stream
 * keeps running. currentState is lateinit, so onAttached must run before any stream reads it.
 */
package me.solrodor.kippi.view.settings.backup

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsEvent
import app.backup.BackupScheduler
import app.backup.BackupToDriveUseCase
import app.backupscreen.BackupDefaults
import app.backupscreen.BackupFailedReducer
import app.backupscreen.BackupState
import app.backupscreen.BackupSummaryReducer
import app.backupscreen.BackupView
import app.backupscreen.DriveBackupFailedReducer
import app.backupscreen.RestoreFailedReducer
import app.backupscreen.SignedOutReducer
import app.zentenor.BackupViewModel
import app.backupscreen.ClipsLoadedReducer
import app.encoders.LogTags
import app.cancel.AppCancellation
import app.backup.BackupFromFile
import restore.Restorer
import app.ocr.BackupProgressAction
import app.ocr.StateUpdateAction.UserState
import app.storage.BackupFrequencyReader
import app.backupscreen.TagsLoadedReducer
import app.time.RelativeTimeFormatter
import app.ui.SkipFirstObserver
import app.ui.ToastUtils.showToast
import app.ui.toCompletable
import app.ui.toObservable
import appsession.AnalyticsTracker
import appsession.BookActions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.User
import me.solrodor.kippi.navigation.fragments.BasePresenter
import store.Reducer
import store.Store
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import com.google.firebase.crashlytics.FirebaseCrashlytics
import signin.GoogleSignInLauncher
import app.backup.CompletedBackup
import app.backupscreen.BackupViewHolder
import app.backupscreen.BackupActionHandler
import restore.KeepExistingData
import restore.ReplaceExistingData

/**
 * Acts both as the presenter and as the Store whose currentState the BackupActionHandler instances
 * and the analytics code read.
 */
class BackupPresenter(
    val signInLauncher: GoogleSignInLauncher,
    private val backupToDriveUseCase: BackupToDriveUseCase,
    val backupScheduler: BackupScheduler,
    val analytics: AnalyticsTracker,
    private val bookActions: BookActions,
    private val backupViewModel: BackupViewModel,
    val backupFrequencyReader: BackupFrequencyReader,
    private val backupFromFile: BackupFromFile,
    private val restorer: Restorer,
) : BasePresenter<BackupView, BackupState, BackupViewHolder>(), Store<BackupState> {

    /**
     * Assigned in onAttached and read by userLoaded and the backup and restore streams; reading it
     * before onAttached throws UninitializedPropertyAccessException.
     */
    override lateinit var currentState: BackupState
    /**
     * Carries the chosen restore method: 0 keeps existing data, 1 replaces it. It is public, so
     * code other than restoreIntent can also push values into it.
     */
    val restoreMethodSubject = PublishSubject.create<Int>()
    /**
     * These three subjects turn LiveData values observed in attachView into Rx streams that
     * bindIntents subscribes to.
     */
    private val userSubject = PublishSubject.create<User>()
    private val backupInProgressSubject = PublishSubject.create<Boolean>()
    private val backupResultSubject = PublishSubject.create<CompletedBackup>()
    private val backupTag = "Backup"

    /**
     * Picks the summary text in three cases: a signed-out user gets the disabled text. A signed-in
     * user with a last backup and loaded clips gets the text with a relative date and clip count,
     * such as a date and 12 when 12 clips are loaded. Any other signed-in case gets the plain
     * enabled text.
     */
    override fun createState(savedInstanceState: Bundle?): BackupState
    {
        val user = bookActions.session.user.value
        val session = bookActions.session
        val status = if (session.user.value == null) {
            requireActivity().getString(R.string.backup_to_drive_summary_disabled)
        } else {
            backupViewModel.lastBackup.value?.let {
                // The stored timestamp is in epoch milliseconds; it is shown relative to now in
                // the device's time zone.
                val lastBackupTime = Instant.ofEpochMilli(it.timestamp)
                val zonedDateTime = lastBackupTime.atZone(ZoneId.systemDefault())
                val relativeTimeFormatter = RelativeTimeFormatter.getInstance()
                val context: Context = requireActivity()

                val prettyPrintedBackupDate = relativeTimeFormatter.format(zonedDateTime).toString()
                // While the clips LiveData has no value yet, the summary without a last backup is
                // shown.
                val clipsCount = session.clips.value?.size ?: return@let null

                context.getString(
                    R.string.backup_to_drive_summary_enabled_with_last_backup,
                    prettyPrintedBackupDate,
                    clipsCount
                )
            } ?: requireActivity().getString(
                R.string.backup_to_drive_summary_enabled
            )
        }
        // Clips and tags start empty and are filled by ClipsLoadedReducer and TagsLoadedReducer.
        // In-progress falls back to false while the LiveData has no value.
        return BackupState(
            BackupDefaults.defaultOptions,
            emptyList(),
            emptyList(),
            user,
            backupViewModel.backupInProgress.value ?: false,
            null,
            status
        )
    }

    override fun onViewAttached() {
        analytics.sendScreenView(Bundle.EMPTY,
            backupTag
        )
    }

    override fun onAttached() {
        currentState = initialState()
    }

    /**
     * Each observer is bound to the fragment's view lifecycle, so it is removed when the view is
     * destroyed and added again on the next attach.
     */
    override fun attachView(view: BackupView) {
        super.attachView(view)
        // RxJava 2 subjects reject null, so a signed-out (null) user is never forwarded here; the
        // sign-out stream clears the state's user.
        bookActions.session.user.observe(fragment.viewLifecycleOwner) { user: User? ->
            if (user != null) {
                userSubject.onNext(user)
            }
        }
        val viewModel = backupViewModel
        viewModel.backupInProgress.observe(fragment.viewLifecycleOwner) { inProgress: Boolean ->
            backupInProgressSubject.onNext(inProgress)
        }
        // Each value is cast to CompletedBackup; a value of any other type would throw
        // ClassCastException here.
        viewModel.backupInfo.observe(fragment.viewLifecycleOwner, SkipFirstObserver { result ->
            backupResultSubject.onNext(result as CompletedBackup)
        })
    }

    /** The Drive backup that BackupActionHandler starts. */
    suspend fun backup() = backupToDriveUseCase.backup(1)

    /**
     * Streams whose only job is a side effect switchMap to Observable.empty, so they add no
     * reducer and leave the state untouched.
     */
    override fun bindIntents() {
        // The clicks, the finished file backup and restore, and the frequency setting go through
        // BackupActionHandler.
        val restoreClicks = intent { it.restoreClicks() }
            .doOnNext(BackupActionHandler(this, 2))
            .switchMap { Observable.empty<Reducer<BackupState>>() }
        val frequencyChanges = intent { it.frequencyChanges() }
            .doOnNext(BackupActionHandler(this, 4))
            .switchMap { Observable.empty<Reducer<BackupState>>() }
        // Scheduling and the first backup happen only while currentState has no user, so a user
        // emitted again after the state already holds one does nothing here.
        val userLoaded = userSubject
            .doOnNext { user ->
                Log.d(LogTags.of(this), "User loaded " + user.email)
                if (currentState.user == null) {
                    val backupFrequency = backupFrequencyReader.readBackupFrequency()
                    backupScheduler.schedule(backupFrequency)
                    val activity = activity
                    if (activity != null) {
                        // Launched in the activity's scope on the IO dispatcher, so this backup is
                        // not tied to the Rx subscription and is not cancelled when switchMap
                        // moves on. It is skipped if the fragment has no activity.
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            backupToDriveUseCase.backup(0)
                        }
                    }
                }
            }
            .switchMap { user -> Observable.just<Reducer<BackupState>>(UserState(user)) }

        // Clips and tags come straight from the session LiveData, bound to the fragment; each
        // emission replaces the matching list through its reducer.
        val clipsLoaded = bookActions.session.clips.toObservable(fragment)
            .doOnNext { clips -> Log.d(LogTags.of(this), "Clips loaded " + clips.size) }
            .switchMap { clips -> Observable.just<Reducer<BackupState>>(ClipsLoadedReducer(clips)) }

        val tagsLoaded = bookActions.session.tags.toObservable(fragment)
            .doOnNext { tags -> Log.d(LogTags.of(this), "Tags loaded " + tags.size) }
            .switchMap { tags -> Observable.just<Reducer<BackupState>>(TagsLoadedReducer(tags)) }

        val signIn = intent { it.signInIntent() }
            .doOnNext { signInLauncher.signIn(requireActivity()) }
            .switchMap { Observable.empty<Reducer<BackupState>>() }

        // observeOn(Schedulers.io()) makes the log and handler 0 run on an IO thread rather than
        // the thread that emitted the intent.
        val backup = intent { it.backupIntent() }
            .observeOn(Schedulers.io())
            .doOnNext { Log.d(LogTags.of(this), "Backup start") }
            .doOnNext(BackupActionHandler(this, 0))
            .switchMap {
                // switchMap disposes the previous inner stream when a new backup intent arrives
                // while one is still running.
                fragment.viewLifecycleOwner.lifecycleScope.async {
                    try {
                        backupFromFile.runBackup(fragment.viewLifecycleOwner)
                    } catch (e: Exception) {
                        throw e
                    }
                }.toCompletable().toObservable<Reducer<BackupState>>()
                    .doOnComplete { BackupActionHandler(this, 1).accept(null) }
                    .doOnNext { Log.d(LogTags.of(this), "Backup done") }
                    .onErrorReturn { throwable ->
                        FirebaseCrashlytics.getInstance().recordException(throwable)
                        val clipsCount = currentState.clips.size
                        val tagsCount = currentState.tags.size
                        val logger = analytics.logger
                        // An AppCancellation carries its own reason and details. Any other throwable is
                        // reported as unexpected_error with its message.
                        if (throwable is AppCancellation) {
                            logger.log(
                                AnalyticsEvent.BackupCompletedEvent(
                                    false, clipsCount, tagsCount, throwable.code, throwable.describe()
                                )
                            )
                        } else {
                            logger.log(
                                AnalyticsEvent.BackupCompletedEvent(
                                    false, clipsCount, tagsCount, "unexpected_error", throwable.message
                                )
                            )
                        }
                        // The failure toast is shown only for errors; a success is reported to the
                        // user by handler 1.
                        showToast(activity, R.string.backup_failed, Toast.LENGTH_SHORT)
                        BackupFailedReducer()
                    }
            }
            .switchMap { Observable.just(it) }

        // The view emits the restore method the user picked
        val restoreIntent = intent { it.restoreIntent() }
            .doOnNext { restoreMethod -> restoreMethodSubject.onNext(restoreMethod) }
            .switchMap { Observable.empty<Reducer<BackupState>>() }

        // Analytics are logged before the restore starts, with the clip and tag counts taken from
        // the current state.
        val restore = restoreMethodSubject
            .doOnNext { restoreMethod ->
                Log.d(LogTags.of(this), "Restore start")
                // For analytics, 0 maps to keep_existing_data and any other value to
                // replace_existing_data.
                val method = if (restoreMethod != 0) "replace_existing_data" else "keep_existing_data"
                val clipsCount = currentState.clips.size
                val tagsCount = currentState.tags.size
                analytics.logEvent(AnalyticsEvent.RestoreStartEvent(clipsCount, tagsCount, method))
            }
            .switchMap { restoreMethod ->
                // async: a failed restore ends the job with its error, which onErrorReturn below
                // handles, instead of reaching the thread's uncaught-exception handler.
                val job = when (restoreMethod) {
                    // Both restore modes run on Dispatchers.IO in the view lifecycle scope, so the
                    // job is cancelled if the view lifecycle ends.
                    0 -> fragment.viewLifecycleOwner.lifecycleScope.async(Dispatchers.IO) { KeepExistingData(restorer, fragment.viewLifecycleOwner)() }
                    1 -> fragment.viewLifecycleOwner.lifecycleScope.async(Dispatchers.IO) { ReplaceExistingData(restorer, fragment.viewLifecycleOwner)() }
                    else -> throw RuntimeException()
                }
                job.toCompletable().toObservable<Reducer<BackupState>>()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { BackupActionHandler(this, 3).accept(null) }
                    .onErrorReturn { throwable ->
                        FirebaseCrashlytics.getInstance().recordException(throwable)
                        val logger = analytics.logger
                        if (throwable is AppCancellation) {
                            logger.logEvent(
                                bundleOf(
                                    "success" to false,
                                    "reason" to throwable.code,
                                    "details" to throwable.describe()
                                ),
                                "restore_completed"
                            )
                        } else {
                            logger.logEvent(
                                bundleOf(
                                    "success" to false,
                                    "reason" to "unexpected_error",
                                    "details" to throwable.message
                                ),
                                "restore_completed"
                            )
                        }
                        RestoreFailedReducer()
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { Log.d(LogTags.of(this), "Restore done") }
            .switchMap { Observable.just(it) }

        // Runs the same Drive backup as backup(); a failure is logged and mapped to
        // DriveBackupFailedReducer without analytics or a toast.
        val backupToDriveNow = intent { it.backupToDriveNowIntent() }
            .doOnNext { Log.d(LogTags.of(this), "Backup to drive started") }
            .switchMap {
                fragment.viewLifecycleOwner.lifecycleScope.async {
                    try {
                        backupToDriveUseCase.backup(1)
                    } catch (e: Exception) {
                        throw e
                    }
                }.toCompletable().toObservable<Reducer<BackupState>>()
                    .onErrorReturn { error ->
                        FirebaseCrashlytics.getInstance().recordException(error)
                        Log.e(LogTags.of(this), "Backup to drive failed", error)
                        DriveBackupFailedReducer()
                    }
            }
            .switchMap { Observable.just(it) }

        // Sign-out runs first, then SignedOutReducer is emitted with the disabled summary text,
        // which takes the place of the null user that userSubject cannot carry.
        val signOut = intent { it.signOutIntent() }
            .doOnNext { signInLauncher.signOut(requireActivity()) }
            .switchMap { Observable.just<Reducer<BackupState>>(SignedOutReducer(requireActivity().getString(R.string.backup_to_drive_summary_disabled))) }

        // Driven by the view model's backupInfo, so it reacts to a backup finishing, not to a
        // click. Each result shows a long toast and rebuilds the summary through
        // BackupSummaryReducer.
        val backupCompleted = backupResultSubject
            .doOnNext { result ->
                Log.d(LogTags.of(this), "Backup completed ".plus(if (result.success) "successfully" else "failed"))
                showToast(activity,
                    if (result.success) R.string.backup_completed_succesfully else R.string.backup_failed,
                    Toast.LENGTH_LONG
                )
            }
            .switchMap { result ->
                Observable.just<Reducer<BackupState>>(
                    BackupSummaryReducer(requireActivity(), bookActions, backupFrequencyReader, result.success)
                )
            }

        // Mirrors the view model's in-progress flag into the state with BackupProgressAction.
        val backupInProgress = backupInProgressSubject
            .doOnNext { inProgress -> Log.d(LogTags.of(this), "Backup in progress $inProgress") }
            .switchMap { inProgress -> Observable.just<Reducer<BackupState>>(BackupProgressAction(inProgress)) }

        // Merge interleaves reducers in the order they arrive, so the order of sources here does
        // not set any priority. An error reaching the merge from a source without onErrorReturn
        // would end all of them.
        val reducers = Observable.mergeArray(
            backupCompleted,
            clipsLoaded,
            tagsLoaded,
            backup,
            restore,
            restoreIntent,
            userLoaded,
            signIn,
            backupToDriveNow,
            signOut,
            restoreClicks,
            frequencyChanges,
            backupInProgress
        )

        // scan first emits the seed from initialState() and then one new state for each reducer,
        // using onStateChanged. States are rendered on the main thread even when the reducer came
        // from an IO thread.
        subscribeViewState(
            reducers
                .scan(initialState(), BiFunction<BackupState, Reducer<BackupState>, BackupState>(::onStateChanged))
                .observeOn(AndroidSchedulers.mainThread())
        ) { view, state -> view.renderState(state) }
    }
}
