package app.views

import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import me.solrodor.kippi.R
import me.solrodor.kippi.android.RootLayout
import me.solrodor.kippi.widgets.BottomBar
import me.solrodor.kippi.widgets.TopBar

/** The nearest RootLayout holding this view: the activity's, or a modal's. */
fun findRootGroup(view: View?): ViewGroup? {
    var current: View? = view
    while (current != null && current !is RootLayout) {
        current = current.parent as? View
    }
    return current as ViewGroup?
}

object ViewFinder {
    /** The top bar of the root layout holding [view]. */
    fun fromView(view: View?): TopBar? = findRootGroup(view)?.findViewById(R.id.topBar)

    /** The bottom bar of the root layout holding [fragment]'s view; modals have none. */
    fun fromFragment(fragment: Fragment): BottomBar? = findRootGroup(fragment.view)?.findViewById(R.id.bottomBarInclude)
}

/** The view drawn into a bitmap of its size. */
fun View.renderToBitmap(): Bitmap = drawToBitmap()
