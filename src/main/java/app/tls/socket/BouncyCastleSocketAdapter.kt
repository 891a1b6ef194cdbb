/*
 * Sets the application protocols on Bouncy Castle JSSE sockets and reads back the selected one,
 * and it is enabled only when c_2.e is true; FACTORY lets DelegatingSocketAdapter choose this
 * adapter for BCSSLSocket instances.
 */
package app.tls.socket

import app.tls.c_2
import app.tls.h_2
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import wj.v_2

class BouncyCastleSocketAdapter : SocketAdapter {
    /**
     * The cast is unconditional, so callers must pass a BCSSLSocket, and a null or empty result
     * comes back as null.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        (sslSocket as BCSSLSocket).applicationProtocol.takeUnless { it.isNullOrEmpty() }

    override fun isAvailable(): Boolean {
        return c_2.e
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket is BCSSLSocket
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<v_2>
    ) {
        // Sockets of any other type are left unchanged without an error.
        if (matchesSocket(sslSocket)) {
            (sslSocket as BCSSLSocket).apply {
                // The current parameters get the new protocol array and are then assigned back to
                // the socket.
                parameters = parameters.apply {
                    val protocolNames = h_2.a_2.a(protocols)
                    applicationProtocols = protocolNames.toTypedArray()
                }
            }
        }
    }

    companion object {
        val FACTORY: DelegatingSocketAdapter.SocketAdapterFactory = object : DelegatingSocketAdapter.SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                c_2.e && sslSocket is BCSSLSocket

            // Each call builds a new adapter without inspecting the socket.
            override fun buildSocketAdapter(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
        }
    }
}
