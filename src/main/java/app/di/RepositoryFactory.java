package app.di;

import android.content.Context;
import analytics.EventLogger;
import appsession.AnalyticsTracker;
import app.zentenor.BackupViewModel;
import app.fonts.FontResources;
import app.storage.BackupFrequencyReader;
import app.storage.PreferenceSettings;
import app.storage.PreferenceStore;
import analytics.AnalyticsClient;

// caseIndex selects which object get() builds
public final class RepositoryFactory implements lb.b_2 {
    /**
     * 0 builds a BackupViewModel, 1 an AnalyticsTracker, 2 a PreferenceStore, 3
     * PreferenceSettings. Any other value builds FontResources.
     */
    public final int caseIndex;
    public final AppModule module;
    public final qd.a_2 applicationProvider;

    /**
     * One provider serves every case. It must supply a BackupFrequencyReader for 0 and 1, a
     * Context for 2 and 4, and a PreferenceStore for 3.
     */
    public RepositoryFactory(AppModule module, qd.a_2 instanceFactory, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.applicationProvider = instanceFactory;
    }

    @Override
    public final Object get() {
        final int otherCaseIndex = this.caseIndex;
        final AppModule backupModule = this.module;
        final qd.a_2 backupModule1 = this.applicationProvider;
        switch (otherCaseIndex) {
            case 0:
            Object gp8 = backupModule1.get();
            BackupFrequencyReader backupFreq7 = (BackupFrequencyReader) gp8;
            // Throws NullPointerException when the module is null.
            backupModule.getClass();
            ee.i_2.f(backupFreq7, "preferences");
            BackupViewModel backupViewModel = new BackupViewModel(backupFreq7);
            return backupViewModel;
            case 1:
            Object gp6 = backupModule1.get();
            BackupFrequencyReader backupFreq5 = (BackupFrequencyReader) gp6;
            backupModule.getClass();
            ee.i_2.f(backupFreq5, "preferences");
            // Each get() in case 1 wraps the same AnalyticsClient instance in a new EventLogger.
            AnalyticsClient client = AnalyticsClient.getInstance();
            EventLogger eventLogger = new EventLogger(client);
            AnalyticsTracker backupViewModel2 = new AnalyticsTracker(eventLogger, backupFreq5);
            return backupViewModel2;
            case 2:
            Object gp4 = backupModule1.get();
            Context kvStore3 = (Context) gp4;
            backupModule.getClass();
            ee.i_2.f(kvStore3, "context");
            // Case 2 is the one that creates the PreferenceStore that case 3 and other factories
            // consume.
            PreferenceStore kvStore2 = new PreferenceStore(kvStore3);
            return kvStore2;
            case 3:
            Object gp2 = backupModule1.get();
            PreferenceStore kvStore1 = (PreferenceStore) gp2;
            backupModule.getClass();
            ee.i_2.f(kvStore1, "kvStore");
            PreferenceSettings kvStore = new PreferenceSettings(kvStore1);
            return kvStore;
            default:
            Object gp = backupModule1.get();
            Context notesContext = (Context) gp;
            backupModule.getClass();
            ee.i_2.f(notesContext, "context");
            FontResources fontResources = new FontResources(notesContext);
            return fontResources;
        }
    }
}
