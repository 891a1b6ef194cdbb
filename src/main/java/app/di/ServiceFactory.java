package app.di;

import di.internal.Provider;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import appsession.BookActions;
import app.backup.DriveBackup;
import app.zentenor.LibraryViewModel;
import app.storage.ZentenorDao;
import app.storage.PreferenceStore;
import app.storage.StorageHolder;

// caseIndex selects which object get() builds
public final class ServiceFactory implements Provider {
    /**
     * 0 builds a DriveBackup, 1 a StorageHolder. Any other value builds a LibraryViewModel.
     */
    public final int caseIndex;
    public final AppModule module;
    public final Provider databaseProvider;
    public final Provider kvStoreProvider;

    /**
     * The first provider must supply a Context for cases 0 and 1 and a ZentenorDao otherwise. The
     * second must supply BookActions for 0 and a PreferenceStore otherwise. The field names do not
     * reflect this.
     */
    public ServiceFactory(AppModule module, Provider instanceFactory, Provider instanceFactory2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.databaseProvider = instanceFactory;
        this.kvStoreProvider = instanceFactory2;
    }

    @Override
    public final Object get() {
        int index = this.caseIndex;
        final AppModule backupModule = this.module;
        final Provider backupModule1 = this.kvStoreProvider;
        Provider backupModule2 = this.databaseProvider;
        switch (index) {
            case 0:
            // The first provider is always read before the second, so any side effects of get()
            // happen in that order.
            Object gp8 = backupModule2.get();
            Context ctx8 = (Context) gp8;
            Object gp7 = backupModule1.get();
            BookActions bookActions7 = (BookActions) gp7;
            // Throws NullPointerException when the module is null.
            backupModule.getClass();
            Intrinsics.checkNotNullParameter(ctx8, "context");
            Intrinsics.checkNotNullParameter(bookActions7, "model");
            DriveBackup driveBackup = new DriveBackup(ctx8, bookActions7);
            return driveBackup;
            case 1:
            Object gp5 = backupModule2.get();
            Context db5 = (Context) gp5;
            Object gp4 = backupModule1.get();
            PreferenceStore db4 = (PreferenceStore) gp4;
            backupModule.getClass();
            Intrinsics.checkNotNullParameter(db5, "context");
            Intrinsics.checkNotNullParameter(db4, "kvStore");
            StorageHolder storageHolder = new StorageHolder(db5, db4);
            return storageHolder;
            default:
            Object gp2 = backupModule2.get();
            ZentenorDao db2 = (ZentenorDao) gp2;
            Object gp = backupModule1.get();
            PreferenceStore kvStore1 = (PreferenceStore) gp;
            backupModule.getClass();
            Intrinsics.checkNotNullParameter(db2, "db");
            Intrinsics.checkNotNullParameter(kvStore1, "kvStore");
            LibraryViewModel remoteBackupHistory = new LibraryViewModel(db2, kvStore1);
            return remoteBackupHistory;
        }
    }
}
