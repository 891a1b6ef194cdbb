package app.di;

import android.content.Context;
import appsession.AnalyticsTracker;
import appsession.AppContextHolder;
import appsession.BookActions;
import app.backup.BackupScheduler;
import app.backup.BackupExporter;
import app.backup.BackupToDriveUseCase;
import app.backup3.DriveBackup;
import app.backup3.KeyHandlers;
import app.backup3.LanguageDetector;
import app.backup3.ThemeManager;
import app.backup3.WindowSizeClassifier;
import app.zentenor.BackupViewModel;
import app.zentenor.LibraryViewModel;
import app.coordinator.RootCoordinator;
import app.cover.CoverFactory;
import app.encoders.LogTags;
import app.factory.ShareHelperFactory;
import app.fonts.FontLoader;
import app.fonts.FontResources;
import app.generic.SwitchFactory;
import app.generic.ViewFactory;
import app.holder.DynamicHolder;
import app.scope.LazyScopeReceiver;
import app.storage.BackupFrequencyReader;
import app.storage.ZentenorDao;
import app.storage.PreferenceSettings;
import app.storage.PreferenceStore;
import app.storage.StorageHolder;
import app.ui.ContextHolder;
import app.ui.FileOpenerState;
import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.MainApplication;
import me.solrodor.kippi.businesslogic.share.ShareHelper;
import me.solrodor.kippi.navigation.Navigator;
import me.solrodor.kippi.utils.FileCreator;
import openlibrary.OpenLibraryService;
import restore.NoteFileStore;
import restore.NoteRepository;
import restore.Restorer;

/**
 * Application-wide graph. Every provider field is assigned once, in the constructor.
 */
public final class AppComponent implements AppGraph {
    public final AppComponent self = this;

    public lb.c_2 applicationProvider;

    public qd.a_2<Context> contextProvider;

    public qd.a_2<AppContextHolder> biLoggerProvider;

    public qd.a_2<BackupFrequencyReader> preferencesProvider;

    public qd.a_2<BackupScheduler> interactorProvider;

    public qd.a_2<PreferenceStore> kvStoreProvider;

    public qd.a_2<PreferenceSettings> storeProvider;

    public qd.a_2<ThemeManager> settingsProvider;

    public qd.a_2<ZentenorDao> databaseProvider;

    public qd.a_2<BackupExporter> historyProvider;

    public qd.a_2<FontResources> fontProvider;

    public qd.a_2<DriveBackup> storageProvider;

    public qd.a_2<BackupToDriveUseCase> useCaseProvider;

    public qd.a_2<LibraryViewModel> modelProvider;

    public qd.a_2<BackupViewModel> modelStoreProvider;

    public qd.a_2<AnalyticsTracker> biLoggerInteractorProvider;

    public qd.a_2<BookActions> biModelProvider;

    @SuppressWarnings("unchecked")
    public AppComponent(AppModule backupModule, MainApplication mainApplication) {
        // Every provider below reads from this one, directly or indirectly.
        this.applicationProvider = lb.c_2.a(mainApplication);
        // Each factory stores the provider reference it is given. A field passed before it is
        // assigned would be stored as null, so the order of these lines matters.
        this.biLoggerProvider = lb.a_2.a(new AppFactory(backupModule, this.applicationProvider, 2));
        // contextProvider must exist before the kvStore, font and storage factories that read it.
        this.contextProvider = lb.a_2.a(new AppFactory(backupModule, applicationProvider, 1));
        // The PreferenceStore comes from the Context, and preferencesProvider then derives from
        // it.
        this.kvStoreProvider = lb.a_2.a(new RepositoryFactory(backupModule, contextProvider, 2));
        this.preferencesProvider = lb.a_2.a(new AppFactory(backupModule, kvStoreProvider, 4));
        this.settingsProvider = lb.a_2.a(new AppFactory(backupModule, preferencesProvider, 5));
        // biLoggerInteractorProvider must precede the activity component and the use-case and
        // interactor providers that take it.
        this.biLoggerInteractorProvider = lb.a_2.a(new RepositoryFactory(backupModule, preferencesProvider, 1));
        this.fontProvider = lb.a_2.a(new RepositoryFactory(backupModule, contextProvider, 4));
        this.storeProvider = lb.a_2.a(new RepositoryFactory(backupModule, kvStoreProvider, 3));

        qd.a_2<Context> contextProvider2 = this.contextProvider;
        qd.a_2<PreferenceStore> kvStoreProvider2 = this.kvStoreProvider;
        // Kept only as a local, since it is used just to build databaseProvider.
        qd.a_2<StorageHolder> storageHolder = lb.a_2.a(new ServiceFactory(backupModule, contextProvider2, kvStoreProvider2, 1));
        qd.a_2<Context> contextProvider3 = this.contextProvider;
        // 15 is the case index handed to SwitchFactory. Its result fills the ZentenorDao-typed
        // databaseProvider.
        SwitchFactory databaseFactory = new SwitchFactory(backupModule, contextProvider3, storageHolder, 15);
        this.databaseProvider = lb.a_2.a(databaseFactory);
        // History, model and, through them, storage all depend on databaseProvider, so these lines
        // must stay after it.
        this.historyProvider = lb.a_2.a(new AppFactory(backupModule, databaseProvider, 0));
        this.modelProvider = lb.a_2.a(new ServiceFactory(backupModule, databaseProvider, kvStoreProvider, 2));
        this.biModelProvider = lb.a_2.a(new AppFactory(backupModule, modelProvider, 3));
        // Needs biModelProvider, which in turn needs modelProvider.
        this.storageProvider = lb.a_2.a(new ServiceFactory(backupModule, contextProvider, biModelProvider, 0));
        this.modelStoreProvider = lb.a_2.a(new RepositoryFactory(backupModule, preferencesProvider, 0));
        // Runs last among the use-case inputs because it takes history, storage, model store and
        // tracker providers. The 6 is the case index.
        this.useCaseProvider = lb.a_2.a(new LazyScopeReceiver(backupModule, this.historyProvider, this.storageProvider, this.modelStoreProvider, this.biLoggerInteractorProvider, 6));
        this.interactorProvider = lb.a_2.a(new DynamicHolder(backupModule, this.contextProvider, this.preferencesProvider, this.biLoggerInteractorProvider, 11));
    }

    /**
     * Per-activity graph. It reads some providers from appComponent, so that component must be
     * fully built first.
     */
    public static final class ActivityComponentImpl implements ActivityComponent {
        public final ActivityComponentImpl self = this;
        public final AppComponent appComponent;

        public qd.a_2<Navigator> navigatorProvider;

        public qd.a_2<ContextHolder> routeProvider;

        public qd.a_2<FileOpenerState> analyticsProvider;

        public qd.a_2<WindowSizeClassifier> themeProvider;

        public qd.a_2<KeyHandlers> crashReporterProvider;

        public qd.a_2<LanguageDetector> bannerProvider;

        public qd.a_2<ShareHelper> shareProvider;

        public qd.a_2<OpenLibraryService> analyticsInteractorProvider;

        public qd.a_2<FileCreator> fileCreatorProvider;

        public qd.a_2<FontLoader> fontLoaderProvider;

        public qd.a_2<NoteRepository> noteProvider;

        public qd.a_2<NoteFileStore> noteRepoProvider;

        public qd.a_2<CoverFactory> fontsProvider;

        public qd.a_2<RootCoordinator> routerProvider;

        public qd.a_2<Restorer> settingsRepoProvider;

        public lb.c_2 activityProvider;

        @SuppressWarnings("unchecked")
        public ActivityComponentImpl(AppComponent appComponent, LogTags module, MainActivity activity) {
            this.appComponent = appComponent;
            // Every activity-scoped factory below reads this provider, so it comes first.
            this.activityProvider = lb.c_2.a(activity);
            this.navigatorProvider = lb.a_2.a(new ActivityFactory(module, this.activityProvider, 3));
            this.routeProvider = lb.a_2.a(new ActivityFactory(module, this.activityProvider, 2));
            // Uses the application's tracker provider rather than the activity one, matching
            // AnalyticsFactory case 1.
            this.analyticsInteractorProvider = lb.a_2.a(new AnalyticsFactory(module, this.appComponent.biLoggerInteractorProvider, 1));
            this.analyticsProvider = lb.a_2.a(new AnalyticsFactory(module, this.activityProvider, 0));
            this.fontLoaderProvider = lb.a_2.a(new ActivityFactory(module, this.activityProvider, 1));
            this.fileCreatorProvider = lb.a_2.a(new ActivityFactory(module, this.activityProvider, 0));
            // analyticsProvider must be assigned before this line.
            this.noteProvider = lb.a_2.a(new ViewFactory(module, this.activityProvider, this.analyticsProvider, this.appComponent.databaseProvider, 4));
            // fileCreatorProvider must be assigned before this line.
            this.noteRepoProvider = lb.a_2.a(new DynamicHolder(module, this.activityProvider, this.fileCreatorProvider, this.appComponent.databaseProvider, 10));
            this.settingsRepoProvider = lb.a_2.a(new SwitchFactory(module, this.appComponent.modelProvider, this.appComponent.biLoggerInteractorProvider, 14));
            this.crashReporterProvider = lb.a_2.a(new ScreenFactory(module, 1));
            // fontLoaderProvider must be assigned above, or UiFactory would store null and fail on
            // get().
            this.fontsProvider = lb.a_2.a(new UiFactory(module, this.activityProvider, this.fontLoaderProvider, 0));
            // navigatorProvider is assigned at the top for this use.
            this.routerProvider = lb.a_2.a(new UiFactory(module, this.activityProvider, this.navigatorProvider, 1));
            this.themeProvider = lb.a_2.a(new ScreenFactory(module, 2));
            this.bannerProvider = lb.a_2.a(new ScreenFactory(module, 0));
            // ShareHelperFactory takes the index first and the module second, unlike the other
            // factories.
            this.shareProvider = lb.a_2.a(new ShareHelperFactory(26, module));
        }
    }
}
