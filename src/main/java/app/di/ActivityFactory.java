/*
 * Provider that builds one activity-scoped object from the MainActivity its wrapped provider
 * returns, choosing the type by caseIndex on each get(). AppComponent.ActivityComponentImpl
 * creates one instance per caseIndex and wraps each in DoubleCheck.of.
 */
package app.di;

import di.internal.Provider;
import kotlin.jvm.internal.Intrinsics;

import app.encoders.LogTags;
import app.fonts.FontLoader;
import app.ui.ContextHolder;
import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.navigation.Navigator;
import me.solrodor.kippi.utils.FileCreator;

// caseIndex selects which object get() builds
public final class ActivityFactory implements Provider {
    /**
     * 0 builds a FileCreator, 1 a FontLoader and 2 a ui ContextHolder; any other value, such as
     * the 3 ActivityComponentImpl passes, builds a Navigator.
     */
    public final int caseIndex;
    public final LogTags module;
    /**
     * Must supply a MainActivity for every case, or the cast in get() throws ClassCastException.
     */
    public final Provider activityProvider;

    public ActivityFactory(LogTags module, Provider instanceFactory, int caseIndex ) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.activityProvider = instanceFactory;
    }

    @Override
    public final Object get() {
        final int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0:
                Object obj8 = activityProvider.get();
                MainActivity fileCreatorActivity = (MainActivity) obj8;
                // getClass() here only dereferences module, so a null module throws
                // NullPointerException before anything is built; every case repeats this call.
                module.getClass();
                Intrinsics.checkNotNullParameter(fileCreatorActivity, "activity");
                FileCreator fileCreator = new FileCreator(fileCreatorActivity);
                return fileCreator;
            case 1:
                Object obj2 = activityProvider.get();
                MainActivity fontLoaderActivity = (MainActivity) obj2;
                module.getClass();
                Intrinsics.checkNotNullParameter(fontLoaderActivity, "activity");
                FontLoader fontLoader = new FontLoader(fontLoaderActivity);
                return fontLoader;
            case 2:
                Object obj4 = activityProvider.get();
                MainActivity contextHolderActivity = (MainActivity) obj4;
                module.getClass();
                // This null check names the argument "context", unlike the other cases, so its
                // failure message differs.
                Intrinsics.checkNotNullParameter(contextHolderActivity, "context");
                ContextHolder contextHolder = new ContextHolder(contextHolderActivity);
                return contextHolder;
            default:
                Object obj6 = activityProvider.get();
                MainActivity navigatorActivity = (MainActivity) obj6;
                module.getClass();
                Intrinsics.checkNotNullParameter(navigatorActivity, "activity");
                // Navigator's second constructor argument is always null from this factory.
                Navigator navigator = new Navigator(navigatorActivity, null);
                return navigator;
        }
    }
}
