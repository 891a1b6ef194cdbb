/*
 * Gives a fragment's screen access to its toolbar, bottom bar, host activity and navigation
 * coordinator, and applies top-bar menu options. The activity and toolbar getters look the object
 * up again on each access and force it non-null, so they throw when it is missing. The bottom bar
 * is resolved only once. updateMenu sets the enabled and visible state of each configured right
 * button. It then adds 16dp of end padding when the first item has no icon: immediately if the
 * menu view is laid out, otherwise on its next pre-draw through ToolbarEndPaddingRunnable.
 */
package app.toolbar

import android.graphics.drawable.Drawable
import android.view.View

import androidx.fragment.app.Fragment

import app.base.BaseFragment
import app.navigation.RootCoordinator
import app.options.ScreenOptions
import app.util.Dimens

import com.google.android.material.snackbar.Snackbar

import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.widgets.BottomBar
import me.solrodor.kippi.widgets.CenteredToolbar

import androidx.core.view.OneShotPreDrawListener
import kotlin.math.roundToInt

class ToolbarPresenter(val mviView: BaseFragment<*, *, *>) {
    /**
     * SnackbarCallback sets this back to null once the snackbar has been shown.
     */
    var snackbar: Snackbar? = null

    var state: ScreenOptions? = null

    var background: Drawable? = null

    /**
     * Throws if the host activity is null or is not a MainActivity.
     */
    val activity: MainActivity
        get() = mviView.hostActivity!! as MainActivity

    /**
     * Resolved once at construction, so the fragment must already have a MainActivity host when
     * the presenter is created.
     */
    var rootCoordinator: RootCoordinator = (mviView.hostActivity as MainActivity)
            .activityComponent
            .routerProvider.get()

    /**
     * The JVM getter names are renamed because getFragment, getToolbar and getBottomBar already
     * take the default getter signatures.
     */
    @get:JvmName("fragmentView")
    val fragment: Fragment
        get() = mviView as Fragment

    fun getFragment(): Fragment = fragment

    @get:JvmName("toolbarView")
    val toolbar: CenteredToolbar
        get() = mviView.container.findViewById<CenteredToolbar>(R.id.toolbar)!!

    fun getToolbar(): CenteredToolbar = toolbar

    fun getBottomBar(): BottomBar? = bottomBar

    /**
     * Computed once: null if the fragment lacks a bottom bar at first access, otherwise the
     * activity's bottom bar.
     */
    @get:JvmName("bottomBarView")
    val bottomBar: BottomBar? by lazy {
        if (mviView.lacksBottomBar()) {
            return@lazy null
        }
        return@lazy activity.binding.bottomBar
    }

    // Sets the light navigation bar flag
    fun setLightNavigationBar() {
        // ORs the flag in, so every other system UI flag is kept.
        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }

    // Clears the light navigation bar flag
    fun clearLightNavigationBar() {
        // Masks out only this one bit and leaves the other flags unchanged.
        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
    }

    fun updateMenu(state: ScreenOptions) {
        // Buttons whose id has no toolbar menu item are skipped.
        state.topBar.rightButtons.buttons.forEach { (id, options) ->
            val item = toolbar.menu.findItem(id) ?: return@forEach
            item.isEnabled = options.enabled
            item.isVisible = options.visible
        }

        // If actionMenuView is null, this test fails and the let in the else branch also does
        // nothing, so no padding is applied at all.
        if (toolbar.actionMenuView?.isLaidOut == true) {
            if (toolbar.menu.size() > 0 && !toolbar.firstItemHasIcon()) {
                // Only the end padding changes; it is never reset when the first item does have an
                // icon.
                toolbar.setPaddingRelative(toolbar.paddingStart, toolbar.paddingTop, Dimens.round(Dimens.dp(16)), toolbar.paddingBottom)
            }
        } else {
            // Apply the padding once the menu view is about to be drawn
            toolbar.actionMenuView?.let {
                OneShotPreDrawListener.add(it, ToolbarEndPaddingRunnable(it, this))
            }
        }
    }

    companion object {
        /**
         * Lives in the companion object, so one value is shared by every presenter.
         */
        var lastFabId: Int? = null
    }
}
