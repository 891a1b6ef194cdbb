/*
 * Application-wide dependency graph: the constructor wires the application-level providers from
 * the MainApplication instance, and ActivityComponentImpl adds per-activity providers that also
 * draw on the application ones. Apart from the instance providers, most are case-indexed factories
 * wrapped in DoubleCheck.of, and AppFactory and the other factories in this package only store
 * their arguments when constructed, calling their inputs' get() later. Assignment order matters: a
 * factory captures a provider field's value when it is created, so a field passed before it is
 * assigned would be captured as null. ScreenComponent pairs an activity component with the
 * application component it came from.
 */
package app.di;

import di.internal.Provider;
import di.internal.DoubleCheck;
import di.internal.InstanceFactory;

import android.content.Context;
import appsession.AnalyticsTracker;
import appsession.AppContextHolder;
import appsession.BookActions;
import app.backup.BackupScheduler;
import app.backup.BackupExporter;
import app.backup.BackupToDriveUseCase;
import app.backup.DriveBackup;
import app.listeners.KeyHandlers;
import app.ocr.LanguageDetector;
import app.ui.ThemeManager;
import app.window.WindowSizeClassifier;
import app.zentenor.BackupViewModel;
import app.zentenor.LibraryViewModel;
import app.navigation.RootCoordinator;
import app.cover.CoverFactory;
import app.encoders.LogTags;
import app.factory.ShareHelperFactory;
import app.fonts.FontLoader;
import app.fonts.ContextHolder;
import app.backup.BackupFromFile;
import signin.GoogleSignInLauncher;
import app.generic.SwitchFactory;
import app.generic.ViewFactory;
import app.holder.DynamicHolder;
import app.scope.LazyScopeReceiver;
import app.storage.BackupFrequencyReader;
import app.storage.ZentenorDao;
import app.storage.PreferenceSettings;
import app.storage.PreferenceStore;
import app.storage.StorageHolder;
import app.ui.FileOpenerState;
import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.MainApplication;
import me.solrodor.kippi.businesslogic.share.ShareHelper;
import me.solrodor.kippi.navigation.Navigator;
import me.solrodor.kippi.utils.FileCreator;
import openlibrary.OpenLibraryService;
import restore.Restorer;

public final class AppComponent implements AppGraph {
    public final AppComponent self = this;

    /** The per-activity graph; ActivityComponentImpl is its one implementation. */
    public interface ActivityComponent {}

    /**
     * Raw-typed provider of the MainApplication passed to the constructor; AppFactory cases 1 and
     * 2 read it.
     */
    public Provider applicationProvider;

    public Provider<Context> contextProvider;

    /**
     * Holds the AppContextHolder that AppFactory case 2 builds from the application.
     */
    public Provider<AppContextHolder> firebaseInteractorProvider;

    public Provider<BackupFrequencyReader> preferencesProvider;

    public Provider<BackupScheduler> interactorProvider;

    public Provider<PreferenceStore> kvStoreProvider;

    public Provider<PreferenceSettings> preferenceSettingsProvider;

    public Provider<ThemeManager> themeApplierProvider;

    public Provider<ZentenorDao> databaseProvider;

    public Provider<BackupExporter> historyProvider;

    public Provider<ContextHolder> fontProvider;

    public Provider<DriveBackup> storageProvider;

    public Provider<BackupToDriveUseCase> useCaseProvider;

    public Provider<LibraryViewModel> modelProvider;

    public Provider<BackupViewModel> modelStoreProvider;

    public Provider<AnalyticsTracker> biLoggerInteractorProvider;

    public Provider<BookActions> biModelProvider;

    @SuppressWarnings("unchecked")
    public AppComponent(AppModule appModule, MainApplication mainApplication) {
        this.applicationProvider = InstanceFactory.of(mainApplication);
        this.firebaseInteractorProvider = DoubleCheck.of(new AppFactory(appModule, this.applicationProvider, 2));
        // AppFactory case 1 yields the application's getApplicationContext(), the Context that
        // later factories on this graph take.
        this.contextProvider = DoubleCheck.of(new AppFactory(appModule, applicationProvider, 1));
        // RepositoryFactory case 2 builds the PreferenceStore from that Context, so
        // contextProvider must be assigned first.
        this.kvStoreProvider = DoubleCheck.of(new RepositoryFactory(appModule, contextProvider, 2));
        // AppFactory case 4 builds a BackupFrequencyReader over the PreferenceStore; the next two
        // lines depend on it.
        this.preferencesProvider = DoubleCheck.of(new AppFactory(appModule, kvStoreProvider, 4));
        this.themeApplierProvider = DoubleCheck.of(new AppFactory(appModule, preferencesProvider, 5));
        // RepositoryFactory case 1 builds an AnalyticsTracker from the BackupFrequencyReader plus
        // a FirebaseAnalytics client.
        this.biLoggerInteractorProvider = DoubleCheck.of(new RepositoryFactory(appModule, preferencesProvider, 1));
        // RepositoryFactory case 4 falls to its default and builds a fonts ContextHolder from the
        // Context.
        this.fontProvider = DoubleCheck.of(new RepositoryFactory(appModule, contextProvider, 4));
        this.preferenceSettingsProvider = DoubleCheck.of(new RepositoryFactory(appModule, kvStoreProvider, 3));

        // ServiceFactory case 1 builds a StorageHolder from Context and PreferenceStore; it stays
        // local and reaches the graph only through the database factory below.
        Provider<StorageHolder> storageHolder = DoubleCheck.of(new ServiceFactory(appModule, contextProvider, kvStoreProvider, 1));
        // 15 is the case index handed to SwitchFactory. Its result fills the ZentenorDao-typed
        // databaseProvider.
        SwitchFactory databaseFactory = new SwitchFactory(appModule, contextProvider, storageHolder, 15);
        this.databaseProvider = DoubleCheck.of(databaseFactory);
        // AppFactory case 0 builds a BackupExporter from the ZentenorDao, so databaseProvider must
        // already be set.
        this.historyProvider = DoubleCheck.of(new AppFactory(appModule, databaseProvider, 0));
        // ServiceFactory case 2 takes its default branch and builds a LibraryViewModel from the
        // ZentenorDao and PreferenceStore.
        this.modelProvider = DoubleCheck.of(new ServiceFactory(appModule, databaseProvider, kvStoreProvider, 2));
        // LibraryViewModel feeds AppFactory case 3's BookActions, which ServiceFactory case 0 on
        // the next line pairs with the Context to build a DriveBackup.
        this.biModelProvider = DoubleCheck.of(new AppFactory(appModule, modelProvider, 3));
        this.storageProvider = DoubleCheck.of(new ServiceFactory(appModule, contextProvider, biModelProvider, 0));
        // RepositoryFactory case 0 builds a BackupViewModel from the BackupFrequencyReader.
        this.modelStoreProvider = DoubleCheck.of(new RepositoryFactory(appModule, preferencesProvider, 0));
        // Takes four providers assigned above; the order of the lines above is what keeps none of
        // them null at this point.
        this.useCaseProvider = DoubleCheck.of(new LazyScopeReceiver(appModule, this.historyProvider, this.storageProvider, this.modelStoreProvider, this.biLoggerInteractorProvider, 6));
        this.interactorProvider = DoubleCheck.of((Provider) new DynamicHolder(appModule, this.contextProvider, this.preferencesProvider, this.biLoggerInteractorProvider, 11));
    }

    /** The tracker that screens log their views and events to (the search, editions and gallery screens' name for it). */
    public Provider<AnalyticsTracker> getAnalyticsProvider() {
        return biLoggerInteractorProvider;
    }

    /** What a screen builds its presenter from: its activity's component and the application's. */
    public static final class ScreenComponent {
        public final ActivityComponentImpl activityComponent;
        public final AppComponent appComponent;

        public ScreenComponent(ActivityComponentImpl activityComponent) {
            this.activityComponent = activityComponent;
            this.appComponent = activityComponent.appComponent;
        }
    }

    /**
     * Per-activity graph built from an already constructed AppComponent, whose provider fields it
     * reads directly, and one MainActivity wrapped by InstanceFactory.of; most of its providers
     * build from that activity.
     */
    public static final class ActivityComponentImpl implements ActivityComponent {
        public final ActivityComponentImpl self = this;
        public final AppComponent appComponent;

        public Provider<Navigator> navigatorProvider;

        public Provider<app.ui.ContextHolder> contextHolderProvider;

        public Provider<FileOpenerState> fileOpenerProvider;

        public Provider<WindowSizeClassifier> windowSizeProvider;

        public Provider<KeyHandlers> keyListenerProvider;

        public Provider<LanguageDetector> languageDetectorProvider;

        public Provider<ShareHelper> shareProvider;

        public Provider<OpenLibraryService> openLibraryServiceProvider;

        public Provider<FileCreator> fileCreatorProvider;

        public Provider<FontLoader> fontLoaderProvider;

        public Provider<Restorer> restorerProvider;

        public Provider<BackupFromFile> backupFromFileProvider;

        public Provider<CoverFactory> coverPlaceholderFactoryProvider;

        public Provider<RootCoordinator> routerProvider;

        public Provider<GoogleSignInLauncher> signInLauncherProvider;

        public Provider activityProvider;

        @SuppressWarnings("unchecked")
        public ActivityComponentImpl(AppComponent appComponent, LogTags module, MainActivity activity) {
            this.appComponent = appComponent;
            this.activityProvider = InstanceFactory.of(activity);
            // ActivityFactory case 3 takes the default branch and builds a Navigator;
            // routerProvider below needs it.
            this.navigatorProvider = DoubleCheck.of(new ActivityFactory(module, this.activityProvider, 3));
            this.contextHolderProvider = DoubleCheck.of(new ActivityFactory(module, this.activityProvider, 2));
            // AnalyticsFactory case 1 builds an OpenLibraryService from the application's
            // AnalyticsTracker, not from the activity.
            this.openLibraryServiceProvider = DoubleCheck.of(new AnalyticsFactory(module, this.appComponent.biLoggerInteractorProvider, 1));
            this.fileOpenerProvider = DoubleCheck.of(new AnalyticsFactory(module, this.activityProvider, 0));
            // FontLoader is assigned here because UiFactory case 0 for
            // coverPlaceholderFactoryProvider consumes it below.
            this.fontLoaderProvider = DoubleCheck.of(new ActivityFactory(module, this.activityProvider, 1));
            this.fileCreatorProvider = DoubleCheck.of(new ActivityFactory(module, this.activityProvider, 0));
            // fileOpenerProvider must be assigned before this line.
            this.restorerProvider = DoubleCheck.of(new ViewFactory(module, this.activityProvider, this.fileOpenerProvider, this.appComponent.databaseProvider, 4));
            this.backupFromFileProvider = DoubleCheck.of((Provider) new DynamicHolder(module, this.activityProvider, this.fileCreatorProvider, this.appComponent.databaseProvider, 10));
            this.signInLauncherProvider = DoubleCheck.of(new SwitchFactory(module, this.appComponent.modelProvider, this.appComponent.biLoggerInteractorProvider, 14));
            // ScreenFactory takes no provider: cases 1, 2 and 0 here build KeyHandlers,
            // WindowSizeClassifier and LanguageDetector.
            this.keyListenerProvider = DoubleCheck.of(new ScreenFactory(module, 1));
            this.coverPlaceholderFactoryProvider = DoubleCheck.of(new UiFactory(module, this.activityProvider, this.fontLoaderProvider, 0));
            // UiFactory case 1 builds a RootCoordinator from the activity and the Navigator.
            this.routerProvider = DoubleCheck.of(new UiFactory(module, this.activityProvider, this.navigatorProvider, 1));
            this.windowSizeProvider = DoubleCheck.of(new ScreenFactory(module, 2));
            this.languageDetectorProvider = DoubleCheck.of(new ScreenFactory(module, 0));
            this.shareProvider = DoubleCheck.of(new ShareHelperFactory(26, module));
        }
    }
}
