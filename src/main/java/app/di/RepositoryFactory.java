package app.di;

import di.internal.Provider;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import analytics.EventLogger;
import appsession.AnalyticsTracker;
import app.zentenor.BackupViewModel;
import app.fonts.ContextHolder;
import app.storage.BackupFrequencyReader;
import app.storage.PreferenceSettings;
import app.storage.PreferenceStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import me.solrodor.kippi.MainApplication;

// caseIndex selects which object get() builds
public final class RepositoryFactory implements Provider {
    /**
     * 0 builds a BackupViewModel, 1 an AnalyticsTracker, 2 a PreferenceStore, 3
     * PreferenceSettings. Any other value builds a fonts ContextHolder.
     */
    public final int caseIndex;
    public final AppModule module;
    public final Provider applicationProvider;

    /**
     * One provider serves every case. It must supply a BackupFrequencyReader for 0 and 1, a
     * Context for 2 and 4, and a PreferenceStore for 3.
     */
    public RepositoryFactory(AppModule module, Provider instanceFactory, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.applicationProvider = instanceFactory;
    }

    @Override
    public final Object get() {
        final int otherCaseIndex = this.caseIndex;
        final AppModule backupModule = this.module;
        final Provider backupModule1 = this.applicationProvider;
        switch (otherCaseIndex) {
            case 0:
            Object gp8 = backupModule1.get();
            BackupFrequencyReader backupFreq7 = (BackupFrequencyReader) gp8;
            // Throws NullPointerException when the module is null.
            backupModule.getClass();
            Intrinsics.checkNotNullParameter(backupFreq7, "preferences");
            BackupViewModel backupViewModel = new BackupViewModel(backupFreq7);
            return backupViewModel;
            case 1:
            Object gp6 = backupModule1.get();
            BackupFrequencyReader backupFreq5 = (BackupFrequencyReader) gp6;
            backupModule.getClass();
            Intrinsics.checkNotNullParameter(backupFreq5, "preferences");
            // Each get() in case 1 wraps the same FirebaseAnalytics instance in a new EventLogger.
            FirebaseAnalytics client = FirebaseAnalytics.getInstance(MainApplication.instance);
            EventLogger eventLogger = new EventLogger(client);
            AnalyticsTracker backupViewModel2 = new AnalyticsTracker(eventLogger, backupFreq5);
            return backupViewModel2;
            case 2:
            Object gp4 = backupModule1.get();
            Context kvStore3 = (Context) gp4;
            backupModule.getClass();
            Intrinsics.checkNotNullParameter(kvStore3, "context");
            // Case 2 is the one that creates the PreferenceStore that case 3 and other factories
            // consume.
            PreferenceStore kvStore2 = new PreferenceStore(kvStore3);
            return kvStore2;
            case 3:
            Object gp2 = backupModule1.get();
            PreferenceStore kvStore1 = (PreferenceStore) gp2;
            backupModule.getClass();
            Intrinsics.checkNotNullParameter(kvStore1, "kvStore");
            PreferenceSettings kvStore = new PreferenceSettings(kvStore1);
            return kvStore;
            default:
            Object gp = backupModule1.get();
            Context notesContext = (Context) gp;
            backupModule.getClass();
            Intrinsics.checkNotNullParameter(notesContext, "context");
            ContextHolder fontResources = new ContextHolder(notesContext);
            return fontResources;
        }
    }
}
