/*
 * Runs MainActivity under Robolectric to check where its navigator lands. A plain launch should
 * land on the clips list, and a shared text should land on the add-clip screen, whether it arrives
 * at creation or at an already running activity. Background loads are awaited by sleeping and
 * draining the main looper, because their results reach the UI only through it.
 */
package me.solrodor.kippi

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import me.solrodor.kippi.navigation.Destination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsIntoTheClipsListShowingTheSeededClips() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The seeding and the list load run off the main thread.
        repeat(30) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

        assertEquals(R.id.zentenorFragment, activity.navigator.navController.currentDestination!!.id)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The count only rises above zero once the seeded rows have loaded, so this also shows the
        // waiting above was long enough.
        assertTrue(list.adapter!!.itemCount > 0)
    }

    @Test
    fun aSharedTextRoutesToTheAddClipScreenWithThatText() {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "A quote")
        // Only create() runs, because getShareDestination is called directly and needs the
        // navigator, not a started or resumed activity.
        val activity = Robolectric.buildActivity(MainActivity::class.java, share).create().get()

        val destination = activity.navigator.getShareDestination(share)

        assertEquals(R.id.addClipFragment, destination.route)
        // The shared text goes into the destination's args under the key "ocrText" and is read
        // back as a CharSequence.
        assertEquals("A quote", destination.args.getCharSequence("ocrText").toString())
        // An intent without a send action gives Destination.NONE.
        assertEquals(Destination.NONE, activity.navigator.getShareDestination(Intent(Intent.ACTION_MAIN)))
    }

    @Test
    fun aShareToTheRunningAppIsRoutedAndItsExtrasCleared() {
        // As on a device, unbinding a service that was never bound throws (CustomTabsInteractor catches it).
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "A quote")
        // newIntent hands the share to the already running activity, and idling the looper then
        // lets the resulting navigation run.
        controller.newIntent(share)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.addClipFragment, controller.get().navigator.navController.currentDestination!!.id)
        // The activity's intent must have lost its text extra once the share has been routed.
        assertNull(controller.get().intent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
