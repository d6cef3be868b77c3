/*
 * Builds the extra headers for an outgoing OkHttp request and returns them with the request's URL
 * string in an InterceptResult. The URL is first checked by constructing java.net.URL, and a
 * MalformedURLException from that check reaches the caller. Any exception while filling the
 * headers is caught, and the headers set up to that point are still returned.
 */
package app.network

import com.ixsalia.common.base.BaseUtils
import okhttp3.Headers
import okhttp3.Interceptor
import app.security.CipherHelper
import app.interceptor.InterceptResult
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList

object ShopRequestSigner {
    @Throws(MalformedURLException::class)
    fun buildSignedHeaders(
        chain: Interceptor.Chain,
        domainList: ArrayList<String>,
        shopId: String
    ): InterceptResult {
        val urlString = chain.request().url.toUrl().toString()
        // Throws MalformedURLException if the request URL is not a valid URL
        URL(urlString)
        val builder = Headers.Builder()

        return try {
            // Unix time in whole seconds, shared by the time header and the encrypted header.
            val seconds = System.currentTimeMillis() / 1000
            builder.set("shop-id", shopId)
            builder.set("time", seconds.toString())
            // shopId.toInt() throws NumberFormatException for a non-numeric id, which leaves only
            // shop-id and time set when the catch runs.
            builder.set("sb-encrypt", CipherHelper.encrypt(seconds, shopId.toInt()))
            builder.set("client-version", BaseUtils.getProjectVersionName())
            builder.set("client-brand", BaseUtils.getBrand())
            builder.build()
            InterceptResult(urlString, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
            InterceptResult(urlString, builder.build())
        }
    }
}
