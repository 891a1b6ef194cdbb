/*
 * View helpers for theme colors, the hosting activity, night mode, focus hit tests and detaching
 * from a parent. Colors are resolved through ContextCompat and combined into a two-state list for
 * selected and default. The night-mode function, property and JvmName-renamed static form all
 * delegate to the context's isNightMode.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewManager
import androidx.core.content.ContextCompat
import app.util.findActivity
import app.util.isNightMode
import me.solrodor.kippi.MainActivity

fun resolveThemeColor(
    view: View,
    attr: Int
): Int = ContextCompat.getColor(view.context, attr)

fun createColorStateList(
    view: View,
    attrSelected: Int,
    attrDefault: Int
): ColorStateList {
    val stateSelected = intArrayOf(android.R.attr.state_selected)
    // The empty state set matches any state, so it must come after state_selected, because
    // ColorStateList uses the first entry that matches.
    val stateNormal = intArrayOf()
    return ColorStateList(
        arrayOf(stateSelected, stateNormal),
        intArrayOf(
            resolveThemeColor(view, attrSelected),
            resolveThemeColor(view, attrDefault)
        )
    )
}

/**
 * Throws if the context does not resolve to a MainActivity.
 */
fun View.getHostActivity(): MainActivity = context.findActivity() as MainActivity

fun View.isNightMode(): Boolean = context.isNightMode()

/**
 * If nothing has focus, the Rect stays empty and contains returns false. Raw event coordinates are
 * screen-based, like the global visible rect they are tested against.
 */
fun View.isTouchInFocusedView(ev: MotionEvent): Boolean = this.context.findActivity()?.let { activity ->
    val focusedView = Rect().apply {
        activity.currentFocus?.getGlobalVisibleRect(this)
    }
    focusedView.contains(ev.rawX.toInt(), ev.rawY.toInt())
} ?: false

fun View.removeFromParent() {
    // Throws if the view has no parent, because the cast to ViewManager then fails.
    val parent = parent as ViewManager
    parent.removeView(this)
}

@JvmName("isNightModeOf")
fun isNightMode(view: View): Boolean = view.isNightMode()

val View.isNightMode: Boolean
    @JvmName("nightModeOf") get() = isNightMode()

/** The same list, for the view it is called on. */
@JvmName("colorStateListOf")
fun View.createColorStateList(attrSelected: Int, attrDefault: Int): ColorStateList =
    createColorStateList(this, attrSelected, attrDefault)
