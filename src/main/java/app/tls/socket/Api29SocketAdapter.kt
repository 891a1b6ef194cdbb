/*
 * Drives an SSLSocket through the Android platform TLS APIs, which need API level 29 and
 * h_2.a_2.c() to both hold: it sets the application protocols a socket offers and reads back the
 * one it selected.
 */
package app.tls.socket

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import androidx.appcompat.widget.j0_2
import app.tls.h_2
import wj.v_2
import java.io.IOException
import javax.net.ssl.SSLSocket

@SuppressLint("NewApi")
class Api29SocketAdapter : SocketAdapter {
    override fun isAvailable() = h_2.a_2.c() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    override fun matchesSocket(sslSocket: SSLSocket) = SSLSockets.isSupportedSocket(sslSocket)

    /**
     * A null or empty protocol means none was selected and is reported as null.
     */
    @SuppressLint("NewApi")
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        sslSocket.applicationProtocol.takeUnless { it.isNullOrEmpty() }

    @SuppressLint("NewApi")
    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<v_2>,
    ) {
        try {
            j0_2.x(sslSocket)
            // The parameters are read, given the new protocol names, and assigned back in that
            // order.
            val params = sslSocket.sslParameters
            params.applicationProtocols = h_2.a_2.a(protocols).toTypedArray<String>()
            sslSocket.sslParameters = params
        } catch (iae: IllegalArgumentException) {
            // This is rewrapped so that callers only have to deal with IOException during
            // configuration.
            throw IOException("Android internal error", iae)
        }
    }

    companion object
}
