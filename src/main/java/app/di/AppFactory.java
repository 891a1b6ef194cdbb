package app.di;

import android.content.Context;
import app.backup.BackupExporter;
import app.backup3.ThemeManager;
import appsession.AppContextHolder;
import appsession.BookActions;
import app.zentenor.LibraryViewModel;
import app.storage.BackupFrequencyReader;
import app.storage.ZentenorDao;
import app.storage.PreferenceStore;
import me.solrodor.kippi.MainApplication;

// caseIndex selects which object get() builds
public final class AppFactory implements lb.b_2 {
    /**
     * Index 0 to 4 and default pick one of six bindings. The provider's type must match the chosen
     * case or the cast throws.
     */
    public final int caseIndex;
    public final AppModule module;
    public final qd.a_2 applicationProvider;

    /**
     * The case index comes last. AppComponent uses 0 to 5.
     */
    public AppFactory(AppModule module, qd.a_2 javaMethodFactory, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.applicationProvider = javaMethodFactory;
    }

    @Override
    public final Object get() {
        final int caseIndex = this.caseIndex;
        final AppModule appModule = this.module;
        final qd.a_2 javaMethodFactory = this.applicationProvider;
        switch (caseIndex) {
            case 0:
                // Case 0 needs a provider of ZentenorDao and builds a BackupExporter.
                final Object obj = javaMethodFactory.get();
                ZentenorDao zentenorDao = (ZentenorDao) obj;
                // Throws NullPointerException when the module is null.
                appModule.getClass();
                ee.i_2.f(zentenorDao, "db");
                BackupExporter backupExporter = new BackupExporter(zentenorDao);
                return backupExporter;
            case 1:
                // Case 1 returns the application context, not the MainApplication instance itself.
                final Object obj2 = javaMethodFactory.get();
                MainApplication mainApplication = (MainApplication) obj2;
                appModule.getClass();
                ee.i_2.f(mainApplication, "app");
                Context appContext = mainApplication.getApplicationContext();
                ee.i_2.e(appContext, "app.applicationContext");
                return appContext;
            case 2:
                // Cases 1 and 2 both take the MainApplication provider.
                final Object obj3 = javaMethodFactory.get();
                MainApplication mainApplication2 = (MainApplication) obj3;
                appModule.getClass();
                ee.i_2.f(mainApplication2, "app");
                AppContextHolder appContextHolder = new AppContextHolder(mainApplication2);
                return appContextHolder;
            case 3:
                // Case 3 expects a LibraryViewModel provider.
                final Object obj4 = javaMethodFactory.get();
                LibraryViewModel libraryViewModel = (LibraryViewModel) obj4;
                appModule.getClass();
                ee.i_2.f(libraryViewModel, "model");
                BookActions bookActions = new BookActions(libraryViewModel);
                return bookActions;
            case 4:
                // Case 4 turns a PreferenceStore into a BackupFrequencyReader. The default case
                // then consumes that reader to build a ThemeManager.
                final Object obj5 = javaMethodFactory.get();
                PreferenceStore preferenceStore = (PreferenceStore) obj5;
                appModule.getClass();
                ee.i_2.f(preferenceStore, "kvStore");
                BackupFrequencyReader backupFrequencyReader = new BackupFrequencyReader(preferenceStore);
                return backupFrequencyReader;
            default:
                final Object obj6 = javaMethodFactory.get();
                BackupFrequencyReader backupFrequencyReader2 = (BackupFrequencyReader) obj6;
                appModule.getClass();
                ee.i_2.f(backupFrequencyReader2, "preferences");
                ThemeManager themeManager = new ThemeManager(backupFrequencyReader2);
                return themeManager;
        }
    }
}
