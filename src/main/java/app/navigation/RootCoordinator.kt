package app.navigation

import androidx.fragment.app.Fragment
import helpers.findModalFragment
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.navigation.Navigator
import me.solrodor.kippi.navigation.fragments.ModalFragment

/**
 * Tracks the open modals, keyed by fragment id in the order they opened, and tells which screen
 * owns the toolbar: the topmost modal's, or the main one's when no modal is open.
 */
class RootCoordinator(val activity: MainActivity, val navHolder: Navigator) {
    val fragments: MutableMap<Int, ModalFragment> = mutableMapOf()
    val backStackKeys: MutableList<Int> = mutableListOf()

    val ids: MutableList<Int>
        get() = backStackKeys

    fun isActive(fragment: Fragment): Boolean {
        val modal = findModalFragment(fragment)
        return if (backStackKeys.isEmpty()) modal == null else modal === fragments[backStackKeys.last()]
    }
}
