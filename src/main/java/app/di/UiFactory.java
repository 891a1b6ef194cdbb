package app.di;

import app.coordinator.RootCoordinator;
import app.cover.CoverFactory;
import app.encoders.LogTags;
import app.fonts.FontLoader;
import me.solrodor.kippi.MainActivity;
import me.solrodor.kippi.navigation.Navigator;

// caseIndex selects which object get() builds
public final class UiFactory implements lb.b_2 {
    /**
     * 0 builds a CoverFactory. Any other value builds a RootCoordinator.
     */
    public final int caseIndex;
    public final LogTags module;
    public final qd.a_2 activityProvider;
    public final qd.a_2 navigatorProvider;

    /**
     * The case index comes last. AppComponent passes 0 and 1.
     */
    public UiFactory(LogTags module, qd.a_2 provider, qd.a_2 provider2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.module = module;
        this.activityProvider = provider;
        this.navigatorProvider = provider2;
    }

    @Override
    public final Object get() {
        int otherCaseIndex = this.caseIndex;
        final LogTags module = this.module;
        // The value this provider must supply depends on the case: a FontLoader for 0, a Navigator
        // otherwise. The casts fail otherwise.
        qd.a_2 provider2 = this.navigatorProvider;
        qd.a_2 provider = this.activityProvider;
        switch (otherCaseIndex) {
            case 0:
                Object cen = provider.get();
                MainActivity centre = (MainActivity) cen;
                Object shop = provider2.get();
                FontLoader shop2 = (FontLoader) shop;
                // Throws NullPointerException when the module is null, before anything is built.
                module.getClass();
                ee.i_2.f(centre, "context");
                ee.i_2.f(shop2, "fontProvider");
                // A new CoverFactory on every get(). Any sharing comes from the wrapper
                // AppComponent puts around this factory.
                CoverFactory coverFactory = new CoverFactory(centre, shop2);
                return coverFactory;
            default:
                Object obj = provider.get();
                MainActivity mainActivity = (MainActivity) obj;
                Object obj2 = provider2.get();
                Navigator navigator = (Navigator) obj2;
                module.getClass();
                ee.i_2.f(mainActivity, "activity");
                ee.i_2.f(navigator, "navigator");
                RootCoordinator rootCoordinator = new RootCoordinator(mainActivity, navigator);
                return rootCoordinator;
        }
    }
}
