package app.holder;

import android.content.Context;

import app.encoders.LogTags;

import app.di.AppModule;

import di.internal.Provider;

import kotlin.jvm.internal.Intrinsics;

import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.utils.FileCreator;

import app.storage.ZentenorDao;
import app.storage.BackupFrequencyReader;

import app.backup.BackupFromFile;
import app.backup.BackupScheduler;
import appsession.AnalyticsTracker;

// These Dagger factories share one class, told apart by kind. The copies of library internals kept in
// DynamicHolderWithLibraryCopies.java (FragmentStore, a Play services auth call, the measurement
// interpreter scope, solver Cache, TransitionValuesMaps, Crashlytics trimmed throwables, datatransport
// WorkInitializer) are not part of it: the libraries have them.
public final class DynamicHolder implements Provider<Object> {
    public final int kind;
    public Object slotA;
    public Object slotB;
    public Object slotC;
    public Object slotD;

    /**
     * All slots stay null, and the second argument is ignored.
     */
    public DynamicHolder(int kind, int unused) {
        this.kind = kind;
    }

    /**
     * Only kind 10 is matched. Every other kind builds a BackupScheduler.
     */
    @Override
    public final Object get() {
        switch(this.kind) {
            case 10:
                LogTags logTags = (LogTags) this.slotA;
                MainActivity activity = (MainActivity) ((Provider) this.slotB).get();
                FileCreator fileCreator = (FileCreator) ((Provider) this.slotC).get();
                ZentenorDao dao = (ZentenorDao) ((Provider) this.slotD).get();
                // getClass() throws NullPointerException if the module is null.
                logTags.getClass();
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(fileCreator, "fileCreator");
                Intrinsics.checkNotNullParameter(dao, "db");
                return new BackupFromFile(activity, fileCreator, dao);

            default:
                AppModule appModule = (AppModule) this.slotA;
                Context context = (Context) ((Provider) this.slotB).get();
                BackupFrequencyReader preferences = (BackupFrequencyReader) ((Provider) this.slotC).get();
                AnalyticsTracker biLogger = (AnalyticsTracker) ((Provider) this.slotD).get();
                appModule.getClass();
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(preferences, "preferences");
                Intrinsics.checkNotNullParameter(biLogger, "biLogger");
                return new BackupScheduler(context, preferences, biLogger);
        }
    }

    public DynamicHolder(Object a, Object b, Object c, Object d, int kind) {
        this.kind = kind;
        this.slotA = a;
        this.slotB = b;
        this.slotC = c;
        this.slotD = d;
    }
}
