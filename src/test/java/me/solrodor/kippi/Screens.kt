package me.solrodor.kippi

import android.os.Looper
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
