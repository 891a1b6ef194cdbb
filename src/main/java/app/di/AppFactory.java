/*
 * Provider that builds one application-scoped object per get(), chosen by caseIndex, from the
 * single object its wrapped provider returns. The wrapped provider's type changes with the case:
 * ZentenorDao for 0, MainApplication for 1 and 2, LibraryViewModel for 3, PreferenceStore for 4
 * and BackupFrequencyReader otherwise; a mismatch fails at the cast. Every case checks the module
 * and the input for null before constructing.
 */
package app.di;

import di.internal.Provider;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import app.backup.BackupExporter;
import app.ui.ThemeManager;
import appsession.AppContextHolder;
import appsession.BookActions;
import app.zentenor.LibraryViewModel;
import app.storage.BackupFrequencyReader;
import app.storage.ZentenorDao;
import app.storage.PreferenceStore;
import me.solrodor.kippi.MainApplication;

// caseIndex selects which object get() builds
public final class AppFactory implements Provider {
    public final int caseIndex;
    public final AppModule module;
    /**
     * Named for the application, but AppComponent also passes its database, key-value store, model
     * and preferences providers here.
     */
    public final Provider applicationProvider;

    public AppFactory(AppModule module, Provider provider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.applicationProvider = provider;
    }

    @Override
    public final Object get() {
        final int caseIndex = this.caseIndex;
        final AppModule appModule = this.module;
        final Provider provider = this.applicationProvider;
        switch (caseIndex) {
            case 0:
                // Case 0 needs a provider of ZentenorDao and builds a BackupExporter.
                final Object obj = provider.get();
                ZentenorDao zentenorDao = (ZentenorDao) obj;
                // getClass() only dereferences appModule, throwing NullPointerException when it is
                // null; each case repeats this before building.
                appModule.getClass();
                Intrinsics.checkNotNullParameter(zentenorDao, "db");
                BackupExporter backupExporter = new BackupExporter(zentenorDao);
                return backupExporter;
            case 1:
                final Object obj2 = provider.get();
                MainApplication mainApplication = (MainApplication) obj2;
                appModule.getClass();
                Intrinsics.checkNotNullParameter(mainApplication, "app");
                // Case 1 returns the application's own context object rather than the
                // MainApplication, and the next check throws if that call gives null.
                Context appContext = mainApplication.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "app.applicationContext");
                return appContext;
            case 2:
                final Object obj3 = provider.get();
                MainApplication mainApplication2 = (MainApplication) obj3;
                appModule.getClass();
                Intrinsics.checkNotNullParameter(mainApplication2, "app");
                // Case 2 hands the MainApplication itself, not its context, to AppContextHolder.
                AppContextHolder appContextHolder = new AppContextHolder(mainApplication2);
                return appContextHolder;
            // Case 3 depends on a LibraryViewModel, which AppComponent gets from ServiceFactory
            // case 2.
            case 3:
                final Object obj4 = provider.get();
                LibraryViewModel libraryViewModel = (LibraryViewModel) obj4;
                appModule.getClass();
                Intrinsics.checkNotNullParameter(libraryViewModel, "model");
                BookActions bookActions = new BookActions(libraryViewModel);
                return bookActions;
            case 4:
                final Object obj5 = provider.get();
                PreferenceStore preferenceStore = (PreferenceStore) obj5;
                appModule.getClass();
                Intrinsics.checkNotNullParameter(preferenceStore, "kvStore");
                BackupFrequencyReader backupFrequencyReader = new BackupFrequencyReader(preferenceStore);
                return backupFrequencyReader;
            // Any index above 4, like the 5 AppComponent passes, builds a ThemeManager.
            default:
                final Object obj6 = provider.get();
                BackupFrequencyReader backupFrequencyReader2 = (BackupFrequencyReader) obj6;
                appModule.getClass();
                Intrinsics.checkNotNullParameter(backupFrequencyReader2, "preferences");
                ThemeManager themeManager = new ThemeManager(backupFrequencyReader2);
                return themeManager;
        }
    }
}
