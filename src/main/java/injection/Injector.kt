package injection

import androidx.fragment.app.Fragment
import app.ui.getActivityComponent

/** Hands a screen the dependency graph of its activity. */
object Injector {
    fun component(fragment: Fragment): Any = fragment.getActivityComponent()
}
