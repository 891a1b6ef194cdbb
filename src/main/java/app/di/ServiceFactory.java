/*
 * Provider that combines two wrapped providers' results into one object chosen by caseIndex: a
 * DriveBackup, a StorageHolder or a LibraryViewModel. On each get() it reads the first provider,
 * then the second, casts both, and only then null-checks the module and both values, so both
 * providers run even when a check later fails.
 */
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
        final AppModule appModule = this.module;
        final Provider secondProvider = this.kvStoreProvider;
        Provider firstProvider = this.databaseProvider;
        switch (index) {
            // AppComponent uses case 0 with the context provider and the BookActions provider to
            // build its DriveBackup.
            case 0:
            Object gp8 = firstProvider.get();
            // A provider of the wrong type fails at this cast with ClassCastException, before any
            // null check.
            Context driveContext = (Context) gp8;
            Object gp7 = secondProvider.get();
            BookActions bookActions = (BookActions) gp7;
            appModule.getClass();
            Intrinsics.checkNotNullParameter(driveContext, "context");
            Intrinsics.checkNotNullParameter(bookActions, "model");
            DriveBackup driveBackup = new DriveBackup(driveContext, bookActions);
            return driveBackup;
            // The StorageHolder built here feeds the SwitchFactory that AppComponent uses for its
            // database provider.
            case 1:
            Object gp5 = firstProvider.get();
            Context storageContext = (Context) gp5;
            Object gp4 = secondProvider.get();
            PreferenceStore storageKvStore = (PreferenceStore) gp4;
            appModule.getClass();
            Intrinsics.checkNotNullParameter(storageContext, "context");
            Intrinsics.checkNotNullParameter(storageKvStore, "kvStore");
            StorageHolder storageHolder = new StorageHolder(storageContext, storageKvStore);
            return storageHolder;
            // Any index other than 0 and 1, such as the 2 AppComponent passes, builds a
            // LibraryViewModel; the ZentenorDao it needs must come from a provider created before
            // this factory.
            default:
            Object gp2 = firstProvider.get();
            ZentenorDao dao = (ZentenorDao) gp2;
            Object gp = secondProvider.get();
            PreferenceStore libraryKvStore = (PreferenceStore) gp;
            appModule.getClass();
            Intrinsics.checkNotNullParameter(dao, "db");
            Intrinsics.checkNotNullParameter(libraryKvStore, "kvStore");
            LibraryViewModel libraryViewModel = new LibraryViewModel(dao, libraryKvStore);
            return libraryViewModel;
        }
    }
}
