/*
 * Fills a process-wide map from host to addresses on one background thread, and PreResolvedDns
 * reads that map from the network threads.
 */
package dns

import android.content.Context
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * Resolves the given hosts once, on a background thread, and keeps the addresses for
 * PreResolvedDns. A host that fails to resolve is left out and goes to the system resolver.
 */
object DnsPreResolver {
    /**
     * Concurrent because the resolver thread writes while network threads read; stored entries are
     * never removed here.
     */
    private val cache = ConcurrentHashMap<String, List<InetAddress>>()

    fun preResolve(ctx: Context, hosts: ArrayList<String>) {
        if (hosts.isEmpty()) return
        // Copied so the caller may change its list after this returns. Until the thread reaches a
        // host, lookups for it go to the system resolver.
        val toResolve = ArrayList(hosts)
        Thread({
            for (host in toResolve) {
                try {
                    cache[host] = InetAddress.getAllByName(host).toList()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, "dns-pre-resolve").start()
    }

    internal fun cached(hostname: String): List<InetAddress>? = cache[hostname]
}
