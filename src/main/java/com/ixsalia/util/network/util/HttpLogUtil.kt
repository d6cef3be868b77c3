/*
 * Turns request and response details into single logcat messages under one tag: requests start
 * with "-->", responses with "<--", and unsuccessful responses go out at warning level. A request
 * body is read through a buffer only when it can be replayed, and text that looks like JSON is
 * indented by formatBody.
 */
package com.ixsalia.util.network.util

import android.util.Log
import app.log.HttpLogConfig
import com.ixsalia.track.util.JsonFormatter
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.HttpUrl
import okhttp3.Request
import okio.Buffer

/**
 * Writes HttpLogInterceptor's request and response records to logcat under the tag "HttpLog".
 */
object HttpLogUtil {
    private const val TAG = "HttpLog"
    private val charset = Charset.forName("UTF-8")
    private val disabledNoted = AtomicBoolean(false)

    /**
     * Called on every request while logging is off; says so once.
     */
    fun onLogDisabled() {
        // compareAndSet lets only the first caller, on any thread, write the notice.
        if (disabledNoted.compareAndSet(false, true)) Log.i(TAG, "HTTP logging is disabled")
    }

    fun logRequest(config: HttpLogConfig, request: Request) {
        val body = request.body
        // One-shot and duplex bodies are not read, because writing them into the buffer would use
        // up or block what the real call sends, and a body that throws while being written is
        // logged as empty. The charset comes from the body's content type and falls back to UTF-8.
        val content = if (body == null || body.isOneShot() || body.isDuplex()) "" else try {
            Buffer().also { body.writeTo(it) }.readString(body.contentType()?.charset(charset) ?: charset)
        } catch (e: Exception) {
            ""
        }
        Log.i(TAG, "--> ${request.method} ${request.url}\n${request.headers}${formatBody(content)}")
    }

    fun logRequestWithoutBody(config: HttpLogConfig, request: Request) {
        Log.i(TAG, "--> ${request.method} ${request.url}\n${request.headers}(body omitted)")
    }

    /**
     * JSON bodies are indented; anything else is returned as it is.
     */
    fun formatBody(body: String): String {
        val trimmed = body.trim()
        // Only the first non-blank character decides: " [1,2]" is passed trimmed to
        // JsonFormatter.format, while " ok" comes back unchanged, spaces included.
        return if (trimmed.startsWith("{") || trimmed.startsWith("[")) JsonFormatter.format(trimmed) else body
    }

    fun logResponse(
        config: HttpLogConfig,
        tookMs: Long,
        isSuccessful: Boolean,
        code: Int,
        headers: String,
        body: String,
        segments: List<String>,
        url: HttpUrl
    ) {
        // With code 200, 35 ms and segments [v1, order], the message starts "<-- 200 <url> (35ms)
        // /v1/order".
        val text = "<-- $code $url (${tookMs}ms) /${segments.joinToString("/")}\n$headers$body"
        if (isSuccessful) Log.i(TAG, text) else Log.w(TAG, text)
    }

    fun logResponseWithoutBody(
        config: HttpLogConfig,
        tookMs: Long,
        isSuccessful: Boolean,
        code: Int,
        headers: String,
        segments: List<String>,
        url: HttpUrl
    ) {
        val text = "<-- $code $url (${tookMs}ms) /${segments.joinToString("/")}\n$headers(body omitted)"
        if (isSuccessful) Log.i(TAG, text) else Log.w(TAG, text)
    }
}
