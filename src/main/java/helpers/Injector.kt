package helpers

import androidx.fragment.app.Fragment
import app.ui.getActivityComponent

/** Hands a screen the component of its activity. */
object Injector {
    fun componentOf(fragment: Fragment) = fragment.getActivityComponent()
}
