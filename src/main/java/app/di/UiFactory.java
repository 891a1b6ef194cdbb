/*
 * Provider that builds activity-level UI objects from two wrapped providers, choosing by
 * caseIndex: a CoverFactory from the activity and a FontLoader, or a RootCoordinator from the
 * activity and a Navigator. The first provider supplies the MainActivity in both cases; the second
 * must supply the type its case casts to. Each get() calls both providers before the null checks.
 */
package app.di;

import di.internal.Provider;
import kotlin.jvm.internal.Intrinsics;

import app.navigation.RootCoordinator;
import app.cover.CoverFactory;
import app.encoders.LogTags;
import app.fonts.FontLoader;
import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.navigation.Navigator;

// caseIndex selects which object get() builds
public final class UiFactory implements Provider {
    public final int caseIndex;
    public final LogTags module;
    public final Provider activityProvider;
    /**
     * Named for the Navigator, but case 0 expects it to supply a FontLoader instead.
     */
    public final Provider navigatorProvider;

    public UiFactory(LogTags module, Provider provider, Provider provider2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.activityProvider = provider;
        this.navigatorProvider = provider2;
    }

    @Override
    public final Object get() {
        int caseIndex = this.caseIndex;
        final LogTags module = this.module;
        Provider provider2 = this.navigatorProvider;
        Provider provider = this.activityProvider;
        switch (caseIndex) {
            // ActivityComponentImpl uses case 0 with its fontLoaderProvider for the cover
            // placeholder factory.
            case 0:
                Object activityObject = provider.get();
                MainActivity activity = (MainActivity) activityObject;
                Object fontLoaderObject = provider2.get();
                FontLoader fontLoader = (FontLoader) fontLoaderObject;
                module.getClass();
                Intrinsics.checkNotNullParameter(activity, "context");
                Intrinsics.checkNotNullParameter(fontLoader, "fontProvider");
                CoverFactory coverFactory = new CoverFactory(activity, fontLoader);
                return coverFactory;
            // Every index other than 0, like the 1 ActivityComponentImpl passes with its
            // navigatorProvider, builds a RootCoordinator.
            default:
                Object obj = provider.get();
                MainActivity mainActivity = (MainActivity) obj;
                Object obj2 = provider2.get();
                Navigator navigator = (Navigator) obj2;
                module.getClass();
                Intrinsics.checkNotNullParameter(mainActivity, "activity");
                Intrinsics.checkNotNullParameter(navigator, "navigator");
                RootCoordinator rootCoordinator = new RootCoordinator(mainActivity, navigator);
                return rootCoordinator;
        }
    }
}
