/*
 * Provider that builds storage, preference, analytics and view-model objects for the application
 * graph, choosing one by caseIndex on every get(). Its single wrapped provider supplies a
 * BackupFrequencyReader for cases 0 and 1, a Context for 2 and the default, and a PreferenceStore
 * for 3. AppComponent chains these, so the PreferenceStore of case 2 feeds case 3 and, through
 * AppFactory, cases 0 and 1.
 */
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
    /**
     * Despite its name, holds whatever provider AppComponent passes: the context, preferences or
     * key-value store provider, never the application itself.
     */
    public final Provider applicationProvider;

    public RepositoryFactory(AppModule module, Provider instanceFactory, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.applicationProvider = instanceFactory;
    }

    @Override
    public final Object get() {
        final int caseIndex = this.caseIndex;
        final AppModule appModule = this.module;
        final Provider provider = this.applicationProvider;
        switch (caseIndex) {
            case 0:
            Object gp8 = provider.get();
            BackupFrequencyReader viewModelPreferences = (BackupFrequencyReader) gp8;
            // Dereferencing appModule makes a null module throw NullPointerException before any
            // construction; every case does this.
            appModule.getClass();
            Intrinsics.checkNotNullParameter(viewModelPreferences, "preferences");
            BackupViewModel backupViewModel = new BackupViewModel(viewModelPreferences);
            return backupViewModel;
            case 1:
            Object gp6 = provider.get();
            // In case 1 the provider only supplies the preferences; the analytics client comes
            // from the static MainApplication.instance, so that field must hold the application
            // when this case runs.
            BackupFrequencyReader trackerPreferences = (BackupFrequencyReader) gp6;
            appModule.getClass();
            Intrinsics.checkNotNullParameter(trackerPreferences, "preferences");
            // Each get() in case 1 wraps the same FirebaseAnalytics instance in a new EventLogger.
            FirebaseAnalytics client = FirebaseAnalytics.getInstance(MainApplication.instance);
            EventLogger eventLogger = new EventLogger(client);
            AnalyticsTracker analyticsTracker = new AnalyticsTracker(eventLogger, trackerPreferences);
            return analyticsTracker;
            case 2:
            Object gp4 = provider.get();
            // Cases 2 and the default both cast to Context, so the same contextProvider serves
            // either.
            Context storeContext = (Context) gp4;
            appModule.getClass();
            Intrinsics.checkNotNullParameter(storeContext, "context");
            PreferenceStore preferenceStore = new PreferenceStore(storeContext);
            return preferenceStore;
            case 3:
            Object gp2 = provider.get();
            PreferenceStore settingsKvStore = (PreferenceStore) gp2;
            appModule.getClass();
            Intrinsics.checkNotNullParameter(settingsKvStore, "kvStore");
            PreferenceSettings kvStore = new PreferenceSettings(settingsKvStore);
            return kvStore;
            // Every index beyond 3, including the 4 AppComponent passes, lands here.
            default:
            Object gp = provider.get();
            Context fontsContext = (Context) gp;
            appModule.getClass();
            Intrinsics.checkNotNullParameter(fontsContext, "context");
            ContextHolder contextHolder = new ContextHolder(fontsContext);
            return contextHolder;
        }
    }
}
