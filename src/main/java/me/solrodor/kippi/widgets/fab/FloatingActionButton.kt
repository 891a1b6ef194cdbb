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
    
}
