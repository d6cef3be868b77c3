/*
 * An OkHttp Dns that checks DnsPreResolver's cache first, so a host resolved in advance skips the
 * system lookup.
 */
package dns

import java.net.InetAddress
import okhttp3.Dns

/**
 * Answers from the addresses DnsPreResolver resolved ahead of time, otherwise from Dns.SYSTEM.
 */
class PreResolvedDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        return DnsPreResolver.cached(hostname) ?: Dns.SYSTEM.lookup(hostname)
    }
}
