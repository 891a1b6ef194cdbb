/*
 * Helpers for dp conversion, night-mode checks and finding the activity behind a context. Dimens
 * wraps several of them as static methods callable from Java, and adds Crashlytics and navigation
 * shortcuts.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.roundToInt

/** dp to px with the screen density. */
fun dpToPx(dp: Number): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density

/**
 * Goes through dpToPx, which uses the system resources' density; for example, 8dp at density 2.5
 * gives 20f.
 */
fun dp2Px(dp: Float): Float = dpToPx(dp)

val Number.dp: Float get() = dpToPx(this)

object Dimens {
    @JvmStatic
    fun dpToPx(dp: Number): Float = app.util.dpToPx(dp)

    @JvmStatic
    fun dp(dp: Number): Float = app.util.dpToPx(dp)

    // roundToInt rounds to the nearest integer with ties going up, so 20.5f gives 21; NaN throws.
    fun round(px: Float): Int = px.roundToInt()

    fun isNightMode(context: Context): Boolean = context.isNightMode()

    fun crashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    fun setupNavigation(activity: AppCompatActivity, navController: NavController) =
        NavigationUI.setupActionBarWithNavController(activity, navController)
}

/** True when the context's configuration is in night (dark) mode. */
fun Context.isNightMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

fun isDarkMode(context: Context): Boolean = context.isNightMode()

/** The activity behind this context, unwrapping ContextWrappers; null when there is none. */
fun Context.findActivity(): Activity? {
    // Walks down the baseContext chain and returns the first Activity; it returns null at the
    // first context that is not a ContextWrapper.
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
