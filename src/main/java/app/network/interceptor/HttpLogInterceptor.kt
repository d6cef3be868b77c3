/*
 * Intercepts each OkHttp call to set per-request timeouts, let a callback rewrite the URL and
 * headers, and log the exchange. The possibly rewritten request goes through the possibly re-timed
 * chain. Request bodies are logged only for text-like subtypes, and responses are logged from a
 * cloned buffer so callers still read the full body.
 */
package app.network.interceptor

import app.log.HttpLogConfig
import app.util.StringUtils
import com.ixsalia.util.network.util.HttpInterceptor
import com.ixsalia.util.network.util.HttpLogUtil
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * @param interceptCallBack 更改请求数据的回调
 */
class HttpLogInterceptor constructor(
	private val configEntity: HttpLogConfig,
	private val interceptCallBack: HttpInterceptor,
) : Interceptor {

	private val logEnabled: Boolean = configEntity.isLogEnabled
	/**
	 * Response bodies are decoded with this charset whatever charset the content type declares.
	 */
	private val charset = Charset.forName("UTF-8")
	/**
	 * Uses substring matching, so "vnd.api+json" counts as readable; a null subtype does not.
	 */
	private fun isReadableSubtype(subtype: String?): Boolean {
		return subtype != null && (subtype.contains("json") || subtype.contains("xml") || subtype.contains("plain") || subtype.contains("html"))
	}

	@Throws(IOException::class)
	override fun intercept(nowChain: Interceptor.Chain): Response {
		// Held in a var because the timeout step swaps in a new chain, and both the callback and
		// proceed must use that one.
		var chain = nowChain
		var request: Request = chain.request()
		// Per-request timeout taken from the "X-Timeout-Seconds" header; 0 falls back to 30 seconds
		request.header("X-Timeout-Seconds")?.also {
			var seconds = StringUtils.parseIntSafe(it)
			if (seconds == 0){
				seconds = 30
			}
			// A header of "15" gives 15-second connect, read and write timeouts.
			chain = chain.withConnectTimeout(seconds, TimeUnit.SECONDS).withReadTimeout(seconds, TimeUnit.SECONDS).withWriteTimeout(seconds, TimeUnit.SECONDS)
		}
		request.url.toUri().path
		// A result with an empty URL and no headers leaves the request unchanged.
		interceptCallBack.intercept(chain)?.also { resultData ->
			val bodyUrl = resultData.url.length > 0
			val bodyHeads: Boolean = resultData.headers.size > 0
			if (bodyHeads || bodyUrl) {
				val builder = request.newBuilder()
				if (bodyUrl) {
					builder.url(resultData.url)
				}

				if (bodyHeads) {
					request.headers.apply {
						// Header names are taken from the original request before the callback's
						// headers replace them all.
						val keys = this.names().iterator()
						/*是原始的请求头*/
						builder.headers(resultData.headers)
						//原始数据的请求头，如果还在获取，则依然使用原始的；
						while (keys.hasNext()) {
							val key = keys.next()
							// A name with several values keeps only its last value, since header()
							// replaces rather than adds.
							this[key]?.also {
								builder.header(key, it)
							}
						}
					}
				}
				request = builder.build();
			}
		}
		if (!logEnabled) {
			HttpLogUtil.onLogDisabled()
			return chain.proceed(request)
		}
		val requestBody = request.body
		val content = requestBody?.contentType()
		val subtype = content?.subtype
		if (configEntity.isLogRequest) {
			// GET requests are always logged through logRequest, whatever their content type.
			if (request.method == "GET") {
				HttpLogUtil.logRequest(configEntity, request)
			} else {
				if (!isReadableSubtype(subtype)) {
					HttpLogUtil.logRequestWithoutBody(configEntity, request)
				} else {
					HttpLogUtil.logRequest(configEntity, request)
				}
			}
		}
		// The timing covers everything after this interceptor, including network time and any
		// later interceptors.
		val startTime = System.nanoTime()
		val response = chain.proceed(request)
		if (configEntity.isLogResponse) {
			val segmentList: List<String> = request.url.pathSegments
			val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
			val headers = response.headers.toString()
			val code = response.code
			val isSuccessful = response.isSuccessful
			val responseBody = response.body
			val contentType = responseBody?.contentType()
			if (isReadableSubtype(contentType?.subtype)) {
				responseBody?.apply {
					val source = this.source()
					// Buffers the whole body so the log sees all of it; the clone leaves the
					// source's buffer unread for the caller.
					source.request(Long.MAX_VALUE)
					val buffer = source.buffer.clone()
					val response = buffer.readString(charset).let {
						HttpLogUtil.formatBody(it)
					}
					HttpLogUtil.logResponse(
						configEntity,
						tookMs,
						isSuccessful,
						code,
						headers,
						response,
						segmentList,
						request.url
					)
				}
			} else {
				HttpLogUtil.logResponseWithoutBody(
					configEntity,
					tookMs,
					isSuccessful,
					code,
					headers,
					segmentList,
					request.url
				)
			}
		}
		// The original response is returned, and its body can still be read in full.
		return response
	}

}
