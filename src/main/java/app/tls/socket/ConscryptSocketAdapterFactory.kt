/*
 * Matches sockets whose class sits under the Conscrypt package prefix and builds a
 * ConscryptSocketAdapter around the nearest class in the hierarchy named OpenSSLSocketImpl.
 */
package app.tls.socket

import javax.net.ssl.SSLSocket

class ConscryptSocketAdapterFactory : DelegatingSocketAdapter.SocketAdapterFactory {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        sslSocket::class.java.name.startsWith("$packagePrefix.")

    override fun buildSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
        val socketClass = sslSocket::class.java
        var c: Class<*> = socketClass
        // walk up the class hierarchy to the OpenSSLSocketImpl superclass
        while (c.simpleName != "OpenSSLSocketImpl") {
            // Reaching the top of the hierarchy without finding that name throws AssertionError.
            c = c.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }
        return ConscryptSocketAdapter(c)
    }

    val packagePrefix = "com.google.android.gms.org.conscrypt"
}
