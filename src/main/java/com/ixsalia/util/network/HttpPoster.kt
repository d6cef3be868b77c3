/*
 * Sends blocking POST requests and returns the response text, so both methods hold the calling
 * thread until the server answers or a timeout hits. postFormUrlencoded builds a fresh OkHttp
 * client for each call, form-encodes a map and rethrows failures. postXml uses HttpURLConnection
 * with a UTF-8 XML body and reports every failure as the text form of errorCode. The two methods
 * share only that constant.
 */
package com.ixsalia.util.network

import com.ixsalia.track.util.DebugUtil
import log.NetLogger
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object HttpPoster {
    /**
     * postXml returns this as the text "-1" both for non-200 responses and for exceptions, so
     * callers cannot tell which one happened.
     */
    val errorCode = -1

    /**
     * Pairs are joined with '&' in map iteration order, and keys and values are URL-encoded as UTF-8.
     * A null value writes the key alone, for example {"a"=1, "b"=null} gives "a=1&b".
     */
    fun postFormUrlencoded(url: String, param: Map<String, Any?>): String {
        // A new client is built on each call, so no connection pool is shared between calls.
        // 600000 ms is 10 minutes, applied to connect, read and write.
        val client = OkHttpClient.Builder()
            //设置连接超时时间
            .connectTimeout(600000, TimeUnit.MILLISECONDS)
            //设置读取超时时间
            .readTimeout(600000, TimeUnit.MILLISECONDS)
            //设置写入超时时间
            .writeTimeout(600000, TimeUnit.MILLISECONDS)
            .build()
        //region request
        val body = param.asIterable().run {
            StringBuilder().also { builder ->
                this.forEach { (key, value) ->
                    if (builder.isNotEmpty()) builder.append('&')
                    builder.append(URLEncoder.encode(key, "UTF-8"))
                    if (value !== null) builder
                        .append('=')
                        .append(URLEncoder.encode(value.toString(), "UTF-8"))
                }
            }.apply { NetLogger.log("getRequestFormUrlencodedWithoutParse request", this.toString()) }
        }
            .run {
                // The joined string, for example "a=1&b", becomes the body under the
                // form-urlencoded media type.
                this.toString().toRequestBody(
                    "application/x-www-form-urlencoded".toMediaType()
                )
            }
        val requestBuilder = Request.Builder()
            .url(url)
            .post(body)
            .build()
        //endregion
        try {
            //region response
            val call = client.newCall(requestBuilder)
            val response = call.execute()
            // A non-matching response is logged with response.code and returns "". Only exceptions
            // propagate out of this method.
            if (response.isSuccessful) {
                //endregion
                return response.body!!.string().apply {
                    NetLogger.log("getRequestFormUrlencodedWithoutParse response", this.toString())
                }
            } else {
                NetLogger.log("getRequestFormUrlencodedWithoutParse response", "${response.code} ")
                return ""
            }
        } catch (e: Exception) {
            NetLogger.logException(e)
            NetLogger.log("getRequestFormUrlencodedWithoutParse response", e.message ?: "")
            // The rethrown Exception carries only the message text, so callers lose the original
            // exception type and cause. An HTTP error status never reaches this path.
            throw Exception(e.message)
        }
    }

    fun postXml(xmlBody: String, urlString: String?): String {
        var result = ""
        var connection: HttpURLConnection? = null
        var reader: BufferedReader? = null

        try {
            // A null or malformed urlString throws here and, like every failure inside the try,
            // ends as "-1".
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection
            connection.setRequestMethod("POST")
            connection.setRequestProperty("Content-Type", "application/xml; charset=utf-8")
            connection.setRequestProperty("Accept", "application/xml")
            connection.setDoOutput(true)

            // 写入POST数据
            val os = connection.getOutputStream()
            // use closes the output stream once the bytes are written, before the response code is
            // read.
            os.use {
                val input = xmlBody.toByteArray(Charset.forName("utf-8"))
                it.write(input, 0, input.size)
            }

            // 获取响应数据
            val responseCode = connection.getResponseCode()
            // Only status 200 counts as success, so 201 or 204 also return "-1".
            result = if (responseCode == HttpURLConnection.HTTP_OK) {
                // 请求成功，获取响应数据
                reader = BufferedReader(InputStreamReader(connection.getInputStream()))
                val response = StringBuilder()
                var line: String? = ""
                // readLine drops line terminators, so a body of "<a>\n</a>" comes back as
                // "<a></a>".
                while ((reader.readLine().also { line = it }) != null) {
                    response.append(line)
                }
                response.toString()
            } else {
                // 请求失败，返回错误编号
                "$errorCode"
            }
        } catch (e: Exception) {
            DebugUtil.logStackTrace(e)
            e.printStackTrace()
            result = "$errorCode"
        } finally {
            // 关闭连接
            connection?.disconnect()
            // 关闭输入流
            try {
                // The connection is disconnected before the reader is closed. A failure while
                // closing the reader is only printed and does not change result.
                reader?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return result
    }
}
