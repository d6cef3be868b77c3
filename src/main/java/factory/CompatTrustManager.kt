/*
 * Wraps the platform's default X509 trust manager and forwards every check to it unchanged, so a
 * chain it rejects throws CertificateException from checkServerTrusted.
 */
package factory

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The platform's default X509TrustManager, so certificates are checked as usual.
 */
class CompatTrustManager : X509TrustManager {
    private val delegate: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
        // A null KeyStore makes the factory load the system's default trusted CAs.
        init(null as KeyStore?)
        // first() throws NoSuchElementException when the factory offers no X509TrustManager, which
        // fails construction.
        trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = delegate.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = delegate.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
}
