/*
 * Wraps another SSLSocketFactory. Every createSocket overload forwards its arguments unchanged and
 * runs the resulting socket through patch, while both cipher-suite lists pass straight through.
 */
package factory

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Delegates to the given factory and enables TLSv1.2 on every socket it creates (needed before
 * API 22, where TLS 1.2 is supported but off by default).
 */
class Tls12SocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers TLS over an already connected socket, such as a proxy tunnel; autoClose decides
     * whether closing the TLS socket also closes s.
     */
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        patch(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String, port: Int): Socket = patch(delegate.createSocket(host, port))

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        patch(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress, port: Int): Socket = patch(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        patch(delegate.createSocket(address, port, localAddress, localPort))

    private fun patch(s: Socket): Socket {
        // Sockets that aren't SSLSocket are returned untouched.
        if (s is SSLSocket) {
            // Replaces the enabled list rather than adding to it, so TLSv1.2 is the only version
            // this socket offers in its handshake.
            s.enabledProtocols = arrayOf("TLSv1.2")
        }
        return s
    }
}
