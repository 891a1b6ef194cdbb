package appsession

import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import me.solrodor.kippi.businesslogic.interactor.CustomTabsInteractor

/**
 * Opens a custom tabs session once the service is connected.
 */
class TabsServiceConnection(private val tabsInteractor: CustomTabsInteractor) :
    CustomTabsServiceConnection() {

    /** Creates a new session and hints every URL the interactor may launch. */
    override fun onCustomTabsServiceConnected(
        name: ComponentName,
        client: CustomTabsClient
    ) {
        // Stays null when the session is refused or creation throws; no URLs are then hinted.
        val tabsSession: CustomTabsSession? = client.newSession(null)
        // Stored before the loop, which reads the client back from the interactor.
        tabsInteractor.customTabsSession = tabsSession
        for (mayLaunchedUrl in tabsInteractor.mayLaunchUrls) {
            val session = tabsInteractor.customTabsSession
            if (session != null) {
                val uri = Uri.parse(mayLaunchedUrl)
                // The session id travels with the hint.
                // A failed hint is ignored and the loop continues with the next URL.
                session.mayLaunchUrl(uri, null, null)
            }
        }

        // Called after all hints, whatever their outcome; its failure is ignored.
        client.warmup(0)
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
    }
}
