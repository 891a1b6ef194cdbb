/*
 * Maps fragments to options weakly, so an entry disappears once its fragment is collected.
 */
package app.toolbar

import androidx.fragment.app.Fragment

import app.options.Option

import java.util.WeakHashMap

object FragmentStateCache {
    val statesByFragment = WeakHashMap<Fragment, Option>()
}
