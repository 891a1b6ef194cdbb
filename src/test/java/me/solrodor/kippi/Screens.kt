package me.solrodor.kippi

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.zentenor.Clipping
import org.robolectric.Shadows.shadowOf

/** Room, OCR and the throttled intents finish on other threads; the main looper then delivers. */
fun idleMain(rounds: Int = 30) {
    repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The first fragment of [type] in the tree below [manager]. */
fun <T : Fragment> findFragment(manager: FragmentManager, type: Class<T>): T? {
    for (fragment in manager.fragments) {
        if (type.isInstance(fragment)) return type.cast(fragment)
        findFragment(fragment.childFragmentManager, type)?.let { return it }
    }
    return null
}

/** The stored clips, as the list screen would see them. */
fun storedClips(activity: MainActivity): List<Clipping> {
    val live = activity.activityComponent.appComponent.modelProvider.get().zentenorResult
    val observer = Observer<List<Clipping>> {}
    live.observeForever(observer)
    idleMain()
    live.removeObserver(observer)
    return live.value!!
}

/** A finger's tap on the middle of [view]: down and up through its window, from the top of the view tree. */
fun tap(view: View) {
    val at = IntArray(2).also(view::getLocationInWindow)
    val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
    val time = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    idleMain()
}

/** Taps the item [id] of the activity's top bar. */
fun tapTopBarItem(activity: Activity, id: Int) = tap(activity.findViewById<Toolbar>(R.id.toolbar)!!.findViewById(id)!!)

/** Opens the clips list's + button and taps its mini button [id] (free text, gallery or camera). */
fun tapAddClipAction(activity: Activity, id: Int) {
    tap(activity.findViewById(R.id.addClipFab)!!)
    tap(activity.findViewById(id)!!)
}

/** Taps the camera screen's shutter: the activity's FAB. */
fun tapShutter(activity: Activity) = tap(activity.findViewById(R.id.addClipFab)!!)
