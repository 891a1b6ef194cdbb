package fragmentmatcher

import androidx.fragment.app.Fragment

/** Tells whether a fragment (or a missing parent, null) is the one looked for. */
fun interface FragmentMatcher {
    fun matches(fragment: Fragment?): Boolean
}
