package app.network

import com.ixsalia.common.base.BaseUtils
import okhttp3.Interceptor
import okhttp3.Request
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
        val builder = Request.Builder()

        return try {
            val seconds = System.currentTimeMillis() / 1000
            builder.header("", shopId)
            builder.header("time", seconds.toString())
            builder.header("sb-encrypt", CipherHelper.encrypt(seconds, shopId.toInt()))
            builder.header("client-version", BaseUtils.getProjectVersionName())
            builder.header("client-brand", BaseUtils.getBrand())
            builder.build()
            InterceptResult(urlString, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
            InterceptResult(urlString, builder.build())
        }
    }
}
