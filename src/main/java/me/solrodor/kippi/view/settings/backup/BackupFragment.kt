/*
 * The backup settings screen. Each preference click or frequency change is pushed into its own
 * subject, which the presenter reads through the screen methods. Each rendered state rewrites the
 * rows' summaries, enabled state and visibility. The preference fragment is added once in
 * onCreateView and looked up again by container id on every render, so renderState needs it to be
 * there. The presenter takes its collaborators from the activity graph and the app graph behind
 * it.
 */
package me.solrodor.kippi.view.settings.backup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.backupscreen.BackupState
import app.backupscreen.BackupView
import app.backupscreen.BackupViewHolder
import app.base.BaseMviFragment
import app.di.AppComponent
import app.ui.getActivityComponent
import io.reactivex.subjects.PublishSubject
import me.solrodor.kippi.R
import me.solrodor.kippi.utils.AutoClearedValue

/**
 * The backup settings screen (the menu sheet's "settings"): the Drive status line, sign-in and
 * sign-out, backup to Drive now, the backup frequency, and backup to / restore from a file. The
 * preferences live in a child PreferenceFragmentCompat inside frag_backup.
 */
class BackupFragment :
    BaseMviFragment<BackupView, BackupState, BackupPresenter, BackupViewHolder>(), BackupView {

    override var binding: BackupViewHolder by AutoClearedValue(null)

    /**
     * There is one subject per user action. The Preferences child pushes into them and the
     * presenter subscribes through the overrides below. Publish subjects do not replay, so events
     * sent before the presenter subscribes are not delivered.
     */
    private val signInIntent = PublishSubject.create<Any>()
    private val backupIntent = PublishSubject.create<Any>()
    private val restoreClicks = PublishSubject.create<Any>()
    private val frequencyChanges = PublishSubject.create<Any>()
    private val backupToDriveNowIntent = PublishSubject.create<Any>()
    private val restoreIntent = PublishSubject.create<Int>()
    private val signOutIntent = PublishSubject.create<Any>()

    override fun signInIntent() = signInIntent
    override fun backupIntent() = backupIntent
    override fun restoreClicks() = restoreClicks
    override fun frequencyChanges() = frequencyChanges
    override fun backupToDriveNowIntent() = backupToDriveNowIntent
    override fun restoreIntent() = restoreIntent
    override fun signOutIntent() = signOutIntent

    override fun createPresenter(): BackupPresenter {
        val component = getActivityComponent() as AppComponent.ActivityComponentImpl
        val app = component.appComponent
        return BackupPresenter(
            component.signInLauncherProvider.get(),
            app.useCaseProvider.get(),
            app.interactorProvider.get(),
            app.biLoggerInteractorProvider.get(),
            app.biModelProvider.get(),
            app.modelStoreProvider.get(),
            app.preferencesProvider.get(),
            component.backupFromFileProvider.get(),
            component.restorerProvider.get(),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BackupViewHolder(inflater, container)
        // The check keeps a child restored after recreation instead of adding a second one.
        // commitNow makes it findable before the first renderState.
        if (childFragmentManager.findFragmentById(R.id.backupToDrivePreferences) == null) {
            childFragmentManager.beginTransaction().replace(R.id.backupToDrivePreferences, Preferences()).commitNow()
        }
        return binding.root
    }

    /** The screen options (no bottom bar, no FAB), then the rows, on every state. */
    override fun renderState(state: BackupState) {
        super.renderState(state)
        val preferences = childFragmentManager.findFragmentById(R.id.backupToDrivePreferences) as Preferences
        // Each lookup uses !!, so a key missing from backup_preferences throws here.
        preferences.findPreference<Preference>("backupToDrive")!!.summary = state.backupToDriveSummary
        // With no user, the account row invites sign-in, and clicking it fires signInIntent.
        preferences.findPreference<Preference>("account")!!.summary = state.user?.email ?: getString(R.string.backup_sign_in)
        // Backing up now is enabled only with a signed-in user and no backup running, so the row
        // cannot be tapped again while a backup is in progress.
        preferences.findPreference<Preference>("backupToDriveNow")!!.isEnabled = state.user != null && !state.isBackupInProgress
        preferences.findPreference<Preference>("signOut")!!.isVisible = state.user != null
    }

    /** The preferences, stored where the app keeps its settings ("kippiDB"). */
    class Preferences : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            preferenceManager.sharedPreferencesName = "kippiDB"
            setPreferencesFromResource(R.xml.backup_preferences, rootKey)
            // The parent must be a BackupFragment, and the cast fails if this preference fragment
            // is hosted anywhere else.
            val screen = parentFragment as BackupFragment
            onClick("account", screen.signInIntent)
            onClick("backupToDriveNow", screen.backupToDriveNowIntent)
            onClick("signOut", screen.signOutIntent)
            onClick("backupToFile", screen.backupIntent)
            onClick("restoreFromFile", screen.restoreClicks)
            findPreference<Preference>("backupFrequency")!!.setOnPreferenceChangeListener { _, value ->
                screen.frequencyChanges.onNext(value)
                // Returning true lets the preference store the new frequency value.
                true
            }
        }

        private fun onClick(key: String, subject: PublishSubject<Any>) {
            findPreference<Preference>(key)!!.setOnPreferenceClickListener {
                // Unit is pushed as the click event, and returning true marks the click as
                // handled.
                subject.onNext(Unit)
                true
            }
        }
    }
}
