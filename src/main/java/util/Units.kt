package util

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in pixels. */
fun Int.dp(): Float = this * Resources.getSystem().displayMetrics.density

/** An alpha value rounded into 0..255. */
val Float.toAlpha: Int
    get() = roundToInt().coerceIn(0, 255)
