package appsession

import a.a_2
import a.b_2
import android.app.PendingIntent
import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import me.solrodor.kippi.businesslogic.interactor.CustomTabsInteractor
import o.d_2
import o.e

/**
 * Opens a custom tabs session once the service is connected.
 */
class TabsServiceConnection(private val tabsInteractor: CustomTabsInteractor) :
    d_2() {

    /** Creates a new session and hints every URL the interactor may launch. */
    override fun a(
        name: ComponentName,
        token: d_2.a
    ) {
        val client = token.a
        // Stays null when the session is refused or creation throws; no URLs are then hinted.
        var client1: e? = null
        try {
            val customTabsSession = o.a_2()
            if (client.E(customTabsSession)) {
                client1 = e(client, customTabsSession, token.b)
            }
        } catch (e: RemoteException) {
        }
        // Stored before the loop, which reads the client back from the interactor.
        tabsInteractor.customTabsClient = client1
        for (mayLaunchedUrl in tabsInteractor.mayLaunchUrls) {
            val session = tabsInteractor.customTabsClient
            if (session != null) {
                val uri = Uri.parse(mayLaunchedUrl)
                val extras = Bundle()
                val sessionId = session.x as PendingIntent?
                if (sessionId != null) {
                    // The session id is attached only when the session has one.
                    extras.putParcelable("android.support.customtabs.extra.SESSION_ID", sessionId)
                }
                // A failed hint is ignored and the loop continues with the next URL.
                try {
                    (session.u_3 as b_2).t(session.v as a_2, uri, extras)
                } catch (e: RemoteException) {
                }
            }
        }

        // Called after all hints, whatever their outcome; its failure is ignored.
        try {
            client.S()
        } catch (e: RemoteException) {
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
    }
}
