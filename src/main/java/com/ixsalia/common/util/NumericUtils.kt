/*
 * Converts IPv4 addresses between dotted strings, longs and InetAddress so that ranges can be
 * built as numbers and probed. Also finds the device's own site-local address and checks
 * connectivity.
 */
package com.ixsalia.common.util

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.URLEncoder
import org.json.JSONObject

/**
 * IPv4 addresses as numbers (a.b.c.d is a * 2^24 + b * 2^16 + c * 2^8 + d) and the network state
 * the printer search needs.
 */
object NumericUtils {
    @JvmStatic
    fun addressToLong(address: String): Long {
        val parts = splitAddress(address)
        return (parts[0].toLong() shl 24) or (parts[1].toLong() shl 16) or (parts[2].toLong() shl 8) or parts[3].toLong()
    }

    /**
     * Each shifted part is masked to its low 8 bits, undoing addressToLong; bits above 32 are
     * ignored.
     */
    @JvmStatic
    fun longToAddress(value: Long): String =
        "${(value shr 24) and 0xFF}.${(value shr 16) and 0xFF}.${(value shr 8) and 0xFF}.${value and 0xFF}"

    /**
     * The four parts of a dotted address; parts that are missing or not numbers are 0.
     */
    @JvmStatic
    fun splitAddress(address: String?): IntArray {
        val parts = IntArray(4)
        // Parts beyond the fourth are dropped, so "10.0.x" gives 10, 0, 0, 0.
        address?.split(".")?.take(4)?.forEachIndexed { i, part -> parts[i] = part.trim().toIntOrNull() ?: 0 }
        return parts
    }

    /**
     * The addresses a.b.c.from to a.b.c.to, in that order.
     */
    @JvmStatic
    fun addressRange(from: Int, to: Int, a: Int, b: Int, c: Int): Collection<Long> =
        (from..to).map { addressToLong("$a.$b.$c.$it") }

    /**
     * The tablet's own IPv4 address on the local network, or 127.0.0.1 without one.
     */
    @JvmStatic
    fun getLocalAddress(): String {
        try {
            for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
                // Down and loopback interfaces cannot give a network address.
                if (!networkInterface.isUp || networkInterface.isLoopback) continue
                for (address in networkInterface.inetAddresses) {
                    // Site-local covers 10/8, 172.16/12 and 192.168/16; the first match found is
                    // returned.
                    if (address is Inet4Address && address.isSiteLocalAddress) {
                        // A null hostAddress moves on to the next address.
                        return address.hostAddress ?: continue
                    }
                }
            }
        } catch (e: Exception) {
            // If listing interfaces fails, the loopback address is returned instead.
            e.printStackTrace()
        }
        return "127.0.0.1"
    }

    /** url with the fields of params as its query, each value URL-encoded. */
    @JvmStatic
    fun buildUrl(url: String, params: JSONObject): String =
        url + (if (url.contains("?")) "&" else "?") + params.keys().asSequence()
            .joinToString("&") { it + "=" + URLEncoder.encode(params.optString(it), "UTF-8") }

    /** Whether the device has a connected network; false without a context. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = context != null && isNetworkConnected(context)

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        // A missing manager or no active network both give false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * The address held in a numeric id, as an InetAddress.
     */
    @JvmStatic
    fun convertId(id: Long): InetAddress {
        // toByte keeps the low 8 bits of each shift, giving the four address bytes in order.
        val bytes = byteArrayOf((id shr 24).toByte(), (id shr 16).toByte(), (id shr 8).toByte(), id.toByte())
        // Four bytes give an Inet4Address, with no name lookup.
        return InetAddress.getByAddress(bytes)
    }

    /**
     * Whether the address answers within timeoutMs milliseconds, i.e. whether another device
     * already uses it.
     */
    @JvmStatic
    fun reachesLimit(address: InetAddress, timeoutMs: Int): Boolean =
        try {
            // Any exception during the probe counts as not reachable.
            address.isReachable(timeoutMs)
        } catch (e: Exception) {
            false
        }
}
