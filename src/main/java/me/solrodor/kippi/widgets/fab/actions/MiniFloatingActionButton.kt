/*
 * A small floating action button, always set to mini size with a white icon tint. It takes its
 * icon and view id from the MiniFabOptions value given to setOptions.
 */
package me.solrodor.kippi.widgets.fab.actions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.fab.FloatingActionButton
import app.options.MiniFabOptions

class MiniFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.miniFabStyle
) : FloatingActionButton(context, attrs, defStyleAttr) {
    
    private var options: MiniFabOptions? = null

    fun setOptions(value: MiniFabOptions?) {
        options = value
        // A null value clears the stored options but keeps the last icon and id.
        if (value != null) {
            this.setImageResource(value.icon)
            // The view id comes from the options, so each mini button can be found by that id.
            this.id = value.id
        }
    }
    
    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.MiniFloatingActionButton, defStyleAttr, 0)
        
        val size = SIZE_MINI
        this.setSize(size)
        this.imageTintList = ColorStateList.valueOf(Color.WHITE)
        
        attr.recycle()
    }
    
}
