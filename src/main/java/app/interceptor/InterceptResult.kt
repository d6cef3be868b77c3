package app.interceptor

import okhttp3.Headers

/**
 * What an HttpInterceptor callback hands back to HttpLogInterceptor: a URL to send the request to
 * instead (empty keeps the original) and headers to add (empty adds none).
 */
class InterceptResult(val url: String, val headers: Headers)
