/*
 * A Provider that builds one of two objects, chosen by caseIndex, from the values of its two
 * injected providers. Case 15 configures a Room database named zentenor with an init callback and
 * the 1-to-2 migration, then publishes it as the shared instance before returning it; any other
 * value builds a GoogleSignInLauncher. Every get() call builds a new object.
 */
package app.generic;

import android.content.Context;

import androidx.room.Room;

import app.storage.DatabaseMigrations;
import app.storage.StorageHolder;
import app.zentenor.LibraryViewModel;
import appsession.AnalyticsTracker;
import di.internal.Provider;
import kotlin.jvm.internal.Intrinsics;
import me.solrodor.kippi.persistency.InitCallback;
import me.solrodor.kippi.persistency.ZentenorDatabase;
import signin.GoogleSignInLauncher;

// caseIndex selects which object get() builds
public final class SwitchFactory implements Provider {
    /**
     * 15 builds the ZentenorDatabase from a Context and a StorageHolder. Any other value builds a
     * GoogleSignInLauncher from a LibraryViewModel and an AnalyticsTracker.
     */
    public final int caseIndex;
    public final Object module;
    public final Provider provider;
    public final Provider provider2;

    public SwitchFactory(Object module, Provider provider, Provider provider2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.provider = provider;
        this.provider2 = provider2;
    }

    @Override
    public final Object get() {
        switch (this.caseIndex) {
            case 15:
                // The two providers yield a Context and a StorageHolder here but other types
                // below, so wiring them for the wrong case fails with ClassCastException.
                Context context = (Context) provider.get();
                StorageHolder storageHolder = (StorageHolder) provider2.get();
                // Throws NullPointerException when module is null; its value is otherwise unused.
                module.getClass();
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(storageHolder, "storage");
                // Room opens the file only on first access, so setting the instance after build()
                // still comes before the callback runs.
                ZentenorDatabase database = Room.databaseBuilder(context, ZentenorDatabase.class, "zentenor")
                        .addCallback(new InitCallback(storageHolder))
                        .addMigrations(DatabaseMigrations.INSTANCE.getMIGRATION_1_2())
                        .build();
                // InitCallback reads the instance when the database file is first created.
                ZentenorDatabase.Companion.setInstance(database);
                return database;
            default:
                LibraryViewModel model = (LibraryViewModel) provider.get();
                AnalyticsTracker analytics = (AnalyticsTracker) provider2.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(model, "session");
                Intrinsics.checkNotNullParameter(analytics, "analytics");
                return new GoogleSignInLauncher(model, analytics);
        }
    }
}
