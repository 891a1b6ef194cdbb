package helpers

import android.animation.Animator
import android.view.View
import android.view.ViewAnimationUtils
import androidx.fragment.app.Fragment
import me.solrodor.kippi.navigation.CircularReveal
import me.solrodor.kippi.navigation.fragments.ModalFragment

/** The modal that hosts [fragment] (itself or a parent), or null on the main screen. */
fun findModalFragment(fragment: Fragment?): ModalFragment? {
    var current = fragment
    while (current != null && current !is ModalFragment) {
        current = current.parentFragment
    }
    return current as ModalFragment?
}

/** A reveal of this view growing from the point and to the radius the modal was opened with. */
fun View.createCircularReveal(reveal: CircularReveal): Animator =
    ViewAnimationUtils.createCircularReveal(this, reveal.x, reveal.y, 0f, reveal.radius)
