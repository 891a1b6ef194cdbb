/*
 * Platform adapter for Android 10 and later. It builds a certificate-chain helper from a trust
 * manager, and it delegates socket protocol setup and protocol lookup to the first kept socket
 * adapter whose a(sslSocket) returns true. Cleartext checks are answered from the system network
 * security policy. The adapter list is fixed at construction.
 */
package app.tls

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.annotation.SuppressLint
import android.security.NetworkSecurityPolicy
import androidx.fragment.app.t_2
import app.tls.socket.b_2
import app.tls.socket.f_2
import app.tls.socket.g_2
import app.tls.socket.i_2
import app.tls.socket.j_2
import app.tls.socket.k_2
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import wj.v_2

class Android10Platform : h_2() {
    private val d: ArrayList<k_2>
    override fun b(trustManager: X509TrustManager): t_2 {
        // The extensions constructor throws IllegalArgumentException for unsupported trust
        // managers, and the result then falls back to hk.a_2(c(trustManager)).
        val trustManagerExtensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (ignored: IllegalArgumentException) {
            null
        }
        return trustManagerExtensions?.let { b_2(trustManager, it) }
            ?: hk.a_2(c(trustManager))
    }

    override fun d(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<v_2>,
    ) {
        // If no adapter accepts the socket, nothing is configured and f returns null.
        d.firstOrNull { it.a(sslSocket) }
            ?.d(sslSocket, hostname, protocols)
    }

    override fun f(sslSocket: SSLSocket): String? =
        d.firstOrNull { it.a(sslSocket) }
            ?.c(sslSocket)

    @SuppressLint("NewApi")
    override fun h(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object {
        val e: Boolean = h_2.c() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    init {
        val adapters = listOfNotNull(
            if (h_2.c() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) fk.a_2() else null,
            j_2(f_2.f),
            j_2(i_2.a),
            j_2(g_2.a)
        )

        // Only adapters whose b() returns true are kept. The first candidate is added only under
        // the same condition that sets e.
        d = adapters.filterTo(ArrayList<k_2>()) { it.b() }
    }
}
