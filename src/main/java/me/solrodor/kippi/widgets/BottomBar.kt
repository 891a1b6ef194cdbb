/*
 * A bottom app bar that holds at most one swappable content view, inflated from a layout resource.
 * It also exposes the host activity's FAB, an optional extended FAB and its toolbar. setView
 * reinflates only when the resource differs. removeViewAndThen detaches the content and runs a
 * follow-up either at once or after the next layout.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import app.encoders.inflate
import app.ui.getHostActivity
import app.ui.binding.BottomBarBinding
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import me.solrodor.kippi.widgets.fab.FloatingActionButton

class BottomBar(context: Context, attrs: AttributeSet) : BottomAppBar(context, attrs) {
    lateinit var binding: BottomBarBinding
    var view: View? = null
    /**
     * Null while no content view is attached; setView compares against it to skip reinflating the
     * same layout.
     */
    var currentViewRes: Int? = null
    private var pendingView: Int? = null
    var extendedFab: ExtendedFloatingActionButton? = null
    // The menu resource shown on the right; the screen chrome rebuilds the menu when it changes.
    var menuRes: Int? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Clearing the transition makes adding and removing content views happen without
        // animation.
        layoutTransition = null
        binding = BottomBarBinding.bind(this)
    }

    fun setView(res: Int) {
        if (currentViewRes == null || currentViewRes != res) {
            removeViewAndThen(null)
            currentViewRes = res
            view = this.inflate(res)
            addView(view)
        }
    }

    fun removeViewAndThen(and: (() -> Unit)?) {
        view?.let {
            currentViewRes = null

            removeView(it)
            view = null
            if (and != null) {
                // If the bar has never been laid out or has a layout pending, the follow-up waits
                // for the next layout change so that it sees the updated geometry.
                if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                    addOnLayoutChangeListener(LayoutChangeRunner(and))
                } else {
                    and.invoke()
                }
            }
        } ?: and?.invoke()
    }

    val fab: FloatingActionButton? get() = getHostActivity().binding.addClipFab

    /**
     * Prefers the activity's FAB while it is shown; otherwise it falls back to the extended FAB,
     * which may itself be null.
     */
    val visibleFab: View? get() = when {
        fab == null -> extendedFab
        fab?.isShown == true -> fab
        else -> extendedFab
    }

    val leftButtons: Toolbar
        get() = binding.toolbar

    companion object {
        const val INITIAL_VIEW = 0
    }
}
