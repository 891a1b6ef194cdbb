/*
 * Assembles a backup-to-Drive use case on demand: each get() call asks four injected providers for
 * the exporter, Drive client, backup view model and analytics tracker, casts them, checks that
 * none is null, and returns a new BackupToDriveUseCase built from them.
 */
package app.scope;

import app.backup.BackupExporter;
import app.backup.BackupToDriveUseCase;
import app.backup.DriveBackup;
import app.di.AppModule;
import app.zentenor.BackupViewModel;
import appsession.AnalyticsTracker;
import di.internal.Provider;
import kotlin.jvm.internal.Intrinsics;

// AppComponent uses case 6 only: the BackupToDriveUseCase.
public final class LazyScopeReceiver implements Provider {
    public final int caseIndex;
    public final AppModule module;
    public final Provider historyProvider;
    public final Provider storageProvider;
    public final Provider modelStoreProvider;
    public final Provider trackerProvider;

    public LazyScopeReceiver(AppModule module, Provider historyProvider, Provider storageProvider,
            Provider modelStoreProvider, Provider trackerProvider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.historyProvider = historyProvider;
        this.storageProvider = storageProvider;
        this.modelStoreProvider = modelStoreProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public final Object get() {
        // The providers are queried in this order on every call, and a new use case object is
        // returned each time rather than cached here.
        BackupExporter exporter = (BackupExporter) historyProvider.get();
        DriveBackup driveBackup = (DriveBackup) storageProvider.get();
        BackupViewModel backupState = (BackupViewModel) modelStoreProvider.get();
        AnalyticsTracker analytics = (AnalyticsTracker) trackerProvider.get();
        // Dereferencing module throws NullPointerException when it is null, before any dependency
        // is checked.
        module.getClass();
        // Each check throws on null, naming the quoted parameter, so construction only proceeds
        // with four non-null dependencies.
        Intrinsics.checkNotNullParameter(exporter, "exporter");
        Intrinsics.checkNotNullParameter(driveBackup, "driveClient");
        Intrinsics.checkNotNullParameter(backupState, "backupState");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        return new BackupToDriveUseCase(exporter, driveBackup, backupState, analytics);
    }
}
