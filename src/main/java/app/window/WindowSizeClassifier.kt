/*
 * Works out the activity's current window bounds in pixels, converts the width to dp and records a
 * class number in windowSizeClass. Bounds come from window metrics on API 30 and up, from a hidden
 * configuration field on 29 and from the display rect size on 28. Before that, the display rect
 * size is widened by the navigation bar when the bar sits on an edge. Only the width decides the
 * class.
 */
package app.window

import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import me.solrodor.kippi.MainActivity
import java.lang.reflect.InvocationTargetException

class WindowSizeClassifier {

    /**
     * Holds 1 until updateWindowSizeClass first runs; after that it is always 2, 3 or 4.
     */
    var windowSizeClass: Int = 1

    fun updateWindowSizeClass(activity: MainActivity) {
        // Current window bounds, computed per platform version
        val sdk = Build.VERSION.SDK_INT
        val containerSize: Rect
        if (sdk >= 30) {
            // These bounds cover the whole window, including areas behind system bars.
            containerSize = activity.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.bounds
        } else if (sdk >= 29) {
            val tag = "WindowSizeClassifier"
            val configuration = activity.resources.configuration
            // Any reflection failure falls back to displayBounds, so bounds are always produced.
            containerSize = try {
                // The window configuration is not public API, so it is read by reflection
                val field = Configuration::class.java.getDeclaredField("windowConfiguration")
                field.isAccessible = true
                val windowConfiguration = field.get(configuration)
                val rect = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                    .invoke(windowConfiguration) as Rect
                // The Rect from getBounds is copied so the stored bounds are not shared with the
                // configuration object.
                Rect(rect)
            } catch (e: NoSuchFieldException) {
                Log.w(tag, e)
                displayBounds(activity)
            } catch (e: NoSuchMethodException) {
                Log.w(tag, e)
                displayBounds(activity)
            } catch (e: IllegalAccessException) {
                Log.w(tag, e)
                displayBounds(activity)
            } catch (e: InvocationTargetException) {
                Log.w(tag, e)
                displayBounds(activity)
            }
        } else if (sdk >= 28) {
            containerSize = displayBounds(activity)
        } else {
            containerSize = Rect()
            val display = activity.windowManager.defaultDisplay
            display.getRectSize(containerSize)
            if (!activity.isInMultiWindowMode) {
                // Add the navigation bar when it sits at the bottom or right edge of the screen
                val realSize = Point()
                display.getRealSize(realSize)
                val resources = activity.resources
                val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                // If the dimen resource is missing, the height is 0, so neither edge changes
                // unless it already equals the real size.
                val navigationBarHeight = if (identifier > 0) {
                    resources.getDimensionPixelSize(identifier)
                } else {
                    0
                }
                // Example: with real size 1080x1920, rect 1080x1794 and bar 126, 1794 + 126 = 1920
                // matches, so bottom becomes 1920. Rotated, the rect is 1794x1080 and fails the
                // bottom test, but 1794 + 126 = 1920 matches realSize.x, so right grows instead.
                val extendedBottom = containerSize.bottom + navigationBarHeight
                if (extendedBottom == realSize.y) {
                    containerSize.bottom = extendedBottom
                } else {
                    val extendedRight = containerSize.right + navigationBarHeight
                    if (extendedRight == realSize.x) {
                        containerSize.right = extendedRight
                    }
                }
            }
        }

        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) {
            if (sdkInt < 30) {
                throw Exception("Incompatible SDK version")
            }
            WindowInsetsCompat.toWindowInsetsCompat(activity.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.windowInsets)
        } else {
            WindowInsetsCompat.Builder().build()
        }
        val left = containerSize.left
        val top = containerSize.top
        val right = containerSize.right
        val bottom = containerSize.bottom
        // require throws IllegalArgumentException for inverted bounds before the width is used.
        require(left <= right) { "Left must be less than or equal to right, left: " + left + ", right: " + right }
        require(top <= bottom) { "top must be less than or equal to bottom, top: " + top + ", bottom: " + bottom }
        val rect = Rect(left, top, right, bottom)

        // Width in dp is pixels divided by density. For example, 1080 px at density 2.625 is about
        // 411 dp and gives class 2, 1600 px at 2.0 is 800 dp and gives 3, and 2560 px at 2.0 is
        // 1280 dp and gives 4.
        val widthDpi: Float = rect.width() / activity.resources.displayMetrics.density
        val displayMetrics = activity.resources.displayMetrics
        val heightDpi: kotlin.Float = rect.height() / displayMetrics.density
        // Each cut-off belongs to the larger class: exactly 600 dp gives 3, and exactly 840 dp
        // gives 4.
        if (widthDpi < 600) {
            windowSizeClass = 2
        }
        else {
            if (widthDpi < 840) {
                windowSizeClass = 3
            }
            else {
                windowSizeClass = 4
            }
        }
    }

    /** The display area the window may use, from the default display. */
    private fun displayBounds(activity: MainActivity): Rect {
        val bounds = Rect()
        // This helper is shared by the API 28 branch and by each caught reflection failure on API
        // 29.
        activity.windowManager.defaultDisplay.getRectSize(bounds)
        return bounds
    }
}
