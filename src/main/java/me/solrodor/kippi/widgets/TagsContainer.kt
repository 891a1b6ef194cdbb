/*
 * Shows a list of Tag models as small non-checkable TagViews in a wrapping flexbox and keeps only
 * the ones that fit. setTags rebuilds the children only when the list differs. It then trims
 * overflow from the end, either at once or after the next layout, because child positions are
 * valid only after a layout pass.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.flexbox.FlexboxLayout
import me.solrodor.kippi.R
import me.solrodor.kippi.businesslogic.model.Selectable
import me.solrodor.kippi.businesslogic.model.Tag

class TagsContainer(context: Context, attributeSet: AttributeSet) :
    FlexboxLayout(context, attributeSet) {

    private fun getChildLayoutParams(): FlexboxLayout.LayoutParams {
        val params = FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // -1 leaves the flex basis unset, so each tag keeps its wrap-content size.
        params.flexBasisPercent = -1.0f
        return params
    }

    private fun removeOverflowingChildren() {
        // Works back from the last child because rows fill in order; getChildAt returns null once
        // no children remain, which ends the loop.
        var viewToCheck: View? = getChildAt(childCount - 1)
        // A child is dropped if it starts or ends past the parent's width or height; the walk
        // stops at the first child that fits.
        while (viewToCheck != null && indexOfChild(viewToCheck) != -1
            && (viewToCheck.y >= (viewToCheck.parent as View).height
                    || viewToCheck.x >= (viewToCheck.parent as View).width
                    || (viewToCheck.x + viewToCheck.width) > (viewToCheck.parent as View).width
                    || (viewToCheck.y + viewToCheck.height) > (viewToCheck.parent as View).height)
        ) {
            removeView(viewToCheck)
            viewToCheck = getChildAt(childCount - 1)
        }
    }

    private var tags = listOf<Tag>()

    fun setTags(
        list: List<Tag>,
        onClickListener: OnClickListener?,
        onLongClickListener: OnLongClickListener?
    ) {
        // List equality compares elements, so an equal list keeps the existing views and the
        // listeners from the earlier call.
        if (tags != list) {
            tags = list
            removeAllViews()
            val views = list.map { tag ->
                TagView(context, null, R.style.TagSmall).apply {
                    text = tag.text
                    color = Selectable.Palette.colorFor(tag, this.context)
                    checkable = false
                }
            }

            for (view in views) {
                addView(view, getChildLayoutParams())
                view.setOnClickListener(onClickListener)
                view.setOnLongClickListener(onLongClickListener)
            }
            // tags were added. Only visible ones should be kept;
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                removeOverflowingChildren()
            } else {
                // Before the first layout, or while one is pending, child positions are stale, so
                // trimming waits for the next layout change.
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the trim runs once, not on every later layout.
                        v.removeOnLayoutChangeListener(this)
                        removeOverflowingChildren()
                    }
                })
            }
        }
    }
}
