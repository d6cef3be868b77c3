/*
 * Maps a Throwable to a short Chinese user-facing message by checking its type in order.
 * HttpException is routed through toErrorCode, and any type not listed falls through to the
 * generic "未知错误" text.
 */
package com.ixsalia.util.network.util

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.text.ParseException
import javax.net.ssl.SSLHandshakeException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

object ExceptionMessageMapper {
    fun getErrorMessage(e: Throwable): String {
        val errorMessage = if (e is HttpException) {
            toErrorCode(e.code())
        } else if (e is JSONException || e is ParseException) {
            "解析错误"
        } else if (e is ConnectException) {
            "连接失败"
        } else if (e is SSLHandshakeException) {
            "证书验证失败"
        } else if (e is ConnectTimeoutException || e is SocketTimeoutException) {
            "连接超时"
        } else {
            "未知错误"
        }
        return errorMessage
    }

    /**
     * Ignores its argument and returns "-1" for every code, so every HttpException maps to the
     * text "-1".
     */
    fun toErrorCode(code: Int): String {
        return "-1"
    }
}
