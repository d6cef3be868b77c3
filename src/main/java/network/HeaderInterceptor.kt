/*
 * Makes every request passing through it ask for JSON; header() replaces any Accept value the
 * caller set.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

/** Headers every request of the shared client carries. */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
