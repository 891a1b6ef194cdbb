/*
 * Checks that PreferenceStore round-trips string lists across store instances on one context. Both
 * a missing key and a stored empty list must read back as an empty list.
 */
package me.solrodor.kippi

import android.app.Application
import app.storage.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceStoreTest {
    @Test
    fun storesAListAndReadsItBackFromTheAppsResources() {
        val context = RuntimeEnvironment.getApplication()
        // Confirms the app's resources load even with the plain Application set by @Config.
        assertEquals("Kippi", context.getString(R.string.app_name))
        val store = PreferenceStore(context)
        store.putStringList("backupStart", arrayListOf("a", "b"))
        // A second store on the same context reads the list, so the values outlive the instance
        // that wrote them.
        assertEquals(listOf("a", "b"), PreferenceStore(context).getStringList("backupStart"))
        assertEquals(emptyList<String>(), store.getStringList("missing"))
        store.putStringList("backupEnd", emptyList())
        assertEquals(emptyList<String>(), store.getStringList("backupEnd"))
    }
}
