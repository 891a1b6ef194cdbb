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
     * 0 builds a FileCreator, 1 a FontLoader, 2 a ContextHolder. Any other value builds a
     * Navigator.
     */
    public final int caseIndex;
    public final LogTags module;
    public final Provider activityProvider;

    public ActivityFactory(LogTags module, Provider instanceFactory, int caseIndex ) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.activityProvider = instanceFactory;
    }

    @Override
    public final Object get() {
        // Every case reads the same provider and casts to MainActivity. Any other supplied type
        // throws ClassCastException.
        final int otherCaseIndex = this.caseIndex;
        switch (otherCaseIndex) {
            case 0:
                Object obj8 = activityProvider.get();
                MainActivity mainActivity9 = (MainActivity) obj8;
                // Throws NullPointerException when the module is null.
                module.getClass();
                Intrinsics.checkNotNullParameter(mainActivity9, "activity");
                FileCreator fileCreator = new FileCreator(mainActivity9);
                return fileCreator;
            case 1:
                Object obj2 = activityProvider.get();
                MainActivity mainActivity3 = (MainActivity) obj2;
                module.getClass();
                Intrinsics.checkNotNullParameter(mainActivity3, "activity");
                FontLoader fontLoader = new FontLoader(mainActivity3);
                return fontLoader;
            case 2:
                Object obj4 = activityProvider.get();
                MainActivity mainActivity5 = (MainActivity) obj4;
                module.getClass();
                Intrinsics.checkNotNullParameter(mainActivity5, "context");
                ContextHolder routeContext = new ContextHolder(mainActivity5);
                return routeContext;
            default:
                Object obj6 = activityProvider.get();
                MainActivity mainActivity7 = (MainActivity) obj6;
                module.getClass();
                Intrinsics.checkNotNullParameter(mainActivity7, "activity");
                // The second constructor argument is always null here.
                Navigator navigator = new Navigator(mainActivity7, null);
                return navigator;
        }
    }
}
