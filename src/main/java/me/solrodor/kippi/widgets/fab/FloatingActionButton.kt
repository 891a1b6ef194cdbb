package me.solrodor.kippi.widgets.fab

import android.content.Context
import android.util.AttributeSet
import fabmenu.FabActions
import app.options.MiniFabOptions

open class FloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : com.google.android.material.floatingactionbutton.FloatingActionButton(context, attrs, defStyleAttr) {
    
    /**
     * The action holder gets a back-reference to this button when it is created.
     */
    val actionHolder = FabActions().also {
        it.fab = this
    }
    
    /**
     * Replaces the whole action list held by actionHolder.
     */
    fun setActions(actions: List<MiniFabOptions>) {
        actionHolder.actions = actions
    }

    /**
     * The mini buttons and labels leave with the button, folded, so that the next screen doesn't
     * show them and the next expansion starts anew.
     */
    override fun hide() {
        super.hide()
        animate().cancel()
        rotation = 0f
        actionHolder.animator.state = FabActions.HIDDEN
        actionHolder.removeViews()
    }
    
}
