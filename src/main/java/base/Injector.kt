package base

import androidx.fragment.app.Fragment
import app.di.AppComponent
import me.solrodor.kippi.MainActivity

/** Hands a screen the graph it builds its presenter from. */
object Injector {
    /** The component of the fragment's activity (a MainActivity, or this throws) and of the application. */
    fun component(fragment: Fragment): AppComponent.ScreenComponent =
        AppComponent.ScreenComponent((fragment.requireActivity() as MainActivity).activityComponent)
}
