/*
 * A toolbar that inflates its own title text view and, on every layout, centres it across the full
 * toolbar width. setTitle writes to that view instead of the default title. It also records the
 * action menu view when it is added and ignores drawer-arrow navigation icons.
 */
package me.solrodor.kippi.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import app.ui.binding.WrappedViewBinding
import me.solrodor.kippi.R

class CenteredToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {
    private val binding: WrappedViewBinding
    var actionMenuView: ActionMenuView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_cenetred_toolbar, this)
        // Construction fails if the inflated layout lacks the titleView child.
        val titleView = ViewBindings.findChildViewById<TextView>(this, R.id.titleView)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.titleView))
        binding = WrappedViewBinding(this, titleView, 3)
    }

    /**
     * This runs after the parent's layout so the centring overrides where the parent placed the
     * title. For example, a width of 400 and a title of 100 gives x = 150.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        (binding.secondaryView as TextView).x = (width - (binding.secondaryView as TextView).width) / 2f
    }

    override fun setTitle(title: CharSequence?) {
        (binding.secondaryView as TextView).text = title
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

        if (child is ActionMenuView) {
            actionMenuView = child
        }
    }

    override fun setNavigationIcon(icon: Drawable?) {
        // A drawer-arrow icon is dropped silently, leaving any previous navigation icon in place.
        if (icon is DrawerArrowDrawable) {
            return
        }

        super.setNavigationIcon(icon)
    }

    /**
     * Returns false for an empty menu; otherwise it checks only the first item's icon.
     */
    fun firstItemHasIcon(): Boolean {
        return if (menu.size() == 0) {
            false
        } else {
            (menu.getItem(0) ?: throw IndexOutOfBoundsException()).icon != null
        }
    }
}
