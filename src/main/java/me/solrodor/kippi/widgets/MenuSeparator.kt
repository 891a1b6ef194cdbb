/*
 * A view that draws a solid separator whose colour and fixed height come from styled attributes,
 * with the MenuSeparator style as the fallback.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import me.solrodor.kippi.R

class MenuSeparator(context: Context, set: AttributeSet?) :
        View(context, set, R.style.MenuSeparator) {
    private val separatorHeight: Int

    init {
        context.obtainStyledAttributes(set, R.styleable.MenuSeparator, R.attr.MenuSeparator, R.style.MenuSeparator).apply {
            // The OrThrow getters make a missing height or colour fail at construction instead of
            // defaulting.
            separatorHeight = getDimensionPixelSizeOrThrow(R.styleable.MenuSeparator_separatorHeight)

            setBackgroundColor(getColorOrThrow(R.styleable.MenuSeparator_separatorColor))

            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is always forced to exactly separatorHeight, while width follows the parent's
        // spec as usual.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(separatorHeight, MeasureSpec.EXACTLY))
    }
}
