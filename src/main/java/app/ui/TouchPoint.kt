package app.ui

import android.os.SystemClock

/**
 * A synthetic touch: [action] is MotionEvent's (0 down, 1 up, 2 move), both times are now, and
 * [x] is set by the caller.
 */
class TouchPoint(val action: Int) {
    val downTime: Long = SystemClock.uptimeMillis()
    val eventTime: Long = downTime
    var x: Float = 0f
}
