package com.stripe.jvmcore.restclient

import okhttp3.Interceptor
import okhttp3.Response

/** Used to auto-attach the [IdempotencyHeader] if it has not been set on the request. */
class IdempotencyInterceptor(private val idempotencyHeader: IdempotencyHeader) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // A key the caller already set is kept; only requests without one get idempotencyHeader's
        // entry.
        if (!IdempotencyHeader.hasIdempotencyKey(request.headers)) {
            val (key, value) = idempotencyHeader.headerEntry()
            request = request.newBuilder().header(key, value).build()
        }
        return chain.proceed(request)
    }
}
