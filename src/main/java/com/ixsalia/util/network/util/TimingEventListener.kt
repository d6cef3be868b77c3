/*
 * Records an in-memory timeline of one OkHttp call's lifecycle events. The companion factory
 * creates a new listener for each call, giving it an increasing id and a start time taken at
 * creation. Each overridden callback first calls the base implementation and then appends
 * "eventName-elapsedMs;" to a StringBuilder seeded with the request URL and the id. All times are
 * measured from listener creation, not from callStart.
 */
package com.ixsalia.util.network.util

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * callStartNanos must come from System.nanoTime(), because recordEvent subtracts it from a later
 * nanoTime reading.
 */
class TimingEventListener(
    private val callId: Long,
    url: HttpUrl,
    private val callStartNanos: Long
) : EventListener() {
    private val trace = StringBuilder(url.toString()).apply {
        append(" ").append(callId).append(":")
    }

    /**
     * OkHttp fires these callbacks in lifecycle order, so a finished trace reads like
     * "callStart-0ms;dnsStart-1ms;...;callEnd-120ms;".
     */
    override fun callStart(call: Call) {
        super.callStart(call)
        recordEvent("callStart")
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        recordEvent("callEnd")
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        recordEvent("callFailed")
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        recordEvent("dnsStart")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        recordEvent("dnsEnd")
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        recordEvent("connectStart")
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        recordEvent("requestHeadersStart")
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        recordEvent("responseHeadersStart")
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        recordEvent("secureConnectStart")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        recordEvent("secureConnectEnd")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        recordEvent("responseHeadersEnd")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        recordEvent("connectionAcquired")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        recordEvent("requestHeadersEnd")
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        recordEvent("responseBodyStart")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        recordEvent("responseBodyEnd")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        recordEvent("connectionReleased")
    }

    /**
     * After connectFailed, OkHttp may try another route, so one trace can hold several
     * connectStart entries.
     */
    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        recordEvent("connectFailed")
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        recordEvent("connectEnd")
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        recordEvent("requestBodyStart")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        recordEvent("requestBodyEnd")
    }

    private fun recordEvent(string: String) {
        // toMillis truncates. A start of 1_000_000_000 ns and a current reading of 1_045_600_000
        // ns give 45_600_000 ns, which becomes 45 ms and is appended as "dnsEnd-45ms;".
        val timeMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - callStartNanos)
        // A fixed locale keeps the number format the same whatever the device locale is.
        trace.append(String.format(Locale.CHINA, "%s-%dms", string, timeMs)).append(";")
        if (string.equals("callEnd", ignoreCase = true) || string.equals("callFailed", ignoreCase = true)) {
        }
    }

    companion object {
        /**
         * Every caller gets the same factory instance, so all calls it serves share a single id
         * sequence.
         */
        val factory: EventListener.Factory
            get() = listenerFactory

        private val listenerFactory: EventListener.Factory = object : EventListener.Factory {

            // The atomic counter gives distinct ids even when calls are created on different
            // threads concurrently. Ids start at 1.
            private val nextCallId = AtomicLong(1L)

            override fun create(call: Call): EventListener {
                // getAndIncrement returns the value before incrementing, so the first call gets 1
                // and the second gets 2.
                val callId = nextCallId.getAndIncrement()
                return TimingEventListener(
                    callId,
                    url = call.request().url,
                    System.nanoTime()
                )
            }
        }
    }
}
