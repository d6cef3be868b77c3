/*
 * Inspects an OkHttp interceptor chain and returns a nullable InterceptResult; may throw
 * MalformedURLException.
 */
package com.ixsalia.util.network.util

import okhttp3.Interceptor
import app.interceptor.InterceptResult
import java.net.MalformedURLException

interface HttpInterceptor {
    @Throws(MalformedURLException::class)
    fun intercept(chain: Interceptor.Chain): InterceptResult?
}
