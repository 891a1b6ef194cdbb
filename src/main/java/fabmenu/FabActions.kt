package fabmenu

import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.options.MiniFabOptions
import com.google.android.material.textview.MaterialTextView
import me.solrodor.kippi.widgets.fab.FloatingActionButton
import me.solrodor.kippi.widgets.fab.actions.MiniFloatingActionButton

/**
 * The mini-FAB menu of one FloatingActionButton: its actions, the mini buttons and labels made for
 * them (in the button's parent), and the show/hide animation state.
 */
class FabActions {
    var fab: FloatingActionButton? = null
    var actions: List<MiniFabOptions> = emptyList()
    val fabView: FloatingActionButton? get() = fab
    // Mini buttons and labels go next to the fab, so they can anchor to it.
    val container: ViewGroup get() = fab!!.parent as ViewGroup
    val buttonFactory = ButtonFactory()
    val buttons = mutableListOf<MiniFloatingActionButton>()
    val labels = mutableListOf<MaterialTextView>()
    val animator = Animator()

    /** Takes the mini buttons and labels out of the container. */
    fun removeViews() {
        val container = fab?.parent as? ViewGroup ?: return
        buttons.forEach(container::removeView)
        labels.forEach(container::removeView)
        buttons.clear()
        labels.clear()
    }

    inner class ButtonFactory {
        val fab: FloatingActionButton get() = this@FabActions.fab!!
        val anchorProvider = AnchorProvider()
    }

    inner class AnchorProvider {
        // The first mini button sits on the fab, each next one on the button before it.
        fun anchorIdFor(index: Int): Int = if (index == 0) fab!!.id else actions[index - 1].id
    }

    /** state: SHOWN 1, HIDDEN 2, SHOWING 3, HIDING 4. */
    inner class Animator {
        var state = HIDDEN
        val openRotation = 45f
        val staggerDelay = 40L
        val showDuration = 200L
        val hideDuration = 150L
        val interpolator = FastOutSlowInInterpolator()

        fun rotateFab(rotation: Float, endAction: Runnable) {
            fab!!.animate()
                .rotation(rotation)
                .setDuration(showDuration)
                .setInterpolator(interpolator)
                .withEndAction(endAction)
                .start()
        }
    }

    companion object {
        const val SHOWN = 1
        const val HIDDEN = 2
    }
}
