/*
 * Provider that builds either a FileOpenerState from a MainActivity or an OpenLibraryService from
 * an AnalyticsTracker, depending on caseIndex. The single wrapped provider must supply the type
 * its case casts to; ActivityComponentImpl passes its activity provider for case 0 and the
 * application's analytics tracker provider for case 1.
 */
package app.di;

import di.internal.Provider;
import kotlin.jvm.internal.Intrinsics;

import appsession.AnalyticsTracker;
import app.encoders.LogTags;
import app.ui.FileOpenerState;
import me.solrodor.kippi.MainActivity;
import openlibrary.OpenLibraryService;

// caseIndex selects which object get() builds
public final class AnalyticsFactory implements Provider {
    public final int caseIndex;
    public final LogTags module;
    /**
     * Despite its name, holds an AnalyticsTracker provider whenever caseIndex is not 0.
     */
    public final Provider activityProvider;

    public AnalyticsFactory(LogTags module, Provider provider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.activityProvider = provider;
    }

    @Override
    public final Object get() {
        int caseIndex = this.caseIndex;
        final LogTags module = this.module;
        Provider provider = this.activityProvider;
        switch (caseIndex) {
            case 0:
                Object obj = provider.get();
                MainActivity openerActivity = (MainActivity) obj;
                module.getClass();
                Intrinsics.checkNotNullParameter(openerActivity, "activity");
                FileOpenerState fileOpenerState = new FileOpenerState(openerActivity);
                return fileOpenerState;
            // Every index other than 0 lands here, not only 1.
            default:
                Object obj2 = provider.get();
                AnalyticsTracker tracker = (AnalyticsTracker) obj2;
                module.getClass();
                Intrinsics.checkNotNullParameter(tracker, "biLoggerInteractor");
                OpenLibraryService openLibraryService = new OpenLibraryService(tracker);
                return openLibraryService;
        }
    }
}
