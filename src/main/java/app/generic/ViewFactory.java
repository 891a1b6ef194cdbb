/*
 * A Provider whose get() builds a new Restorer from the activity, the file opener state and the
 * DAO supplied by its three providers, ignoring caseIndex. Each provider is read first, then the
 * module and every value are null-checked before construction.
 */
package app.generic;

import app.encoders.LogTags;
import app.storage.ZentenorDao;
import app.ui.FileOpenerState;
import di.internal.Provider;
import kotlin.jvm.internal.Intrinsics;
import me.solrodor.kippi.MainActivity;
import restore.Restorer;

// AppComponent uses case 4 only: a Restorer for the activity.
public final class ViewFactory implements Provider {
    public final int caseIndex;
    public final LogTags module;
    public final Provider activityProvider;
    public final Provider openerProvider;
    public final Provider databaseProvider;

    public ViewFactory(LogTags module, Provider activityProvider, Provider openerProvider, Provider databaseProvider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.activityProvider = activityProvider;
        this.openerProvider = openerProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        // Each provider's value is cast to a fixed type, so wiring the providers in another order
        // throws ClassCastException.
        MainActivity activity = (MainActivity) activityProvider.get();
        FileOpenerState opener = (FileOpenerState) openerProvider.get();
        ZentenorDao db = (ZentenorDao) databaseProvider.get();
        // Throws NullPointerException when module is null, before the argument checks run.
        module.getClass();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(opener, "opener");
        Intrinsics.checkNotNullParameter(db, "db");
        return new Restorer(activity, opener, db);
    }
}
