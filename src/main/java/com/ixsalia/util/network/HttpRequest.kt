/*
 * Issues requests through the NetworkApi held by HttpClientManager, so HttpClientManager.init must
 * run first, or every method here throws from getNetworkApi. The GET path returns an RxJava Maybe
 * chosen by encryptType and delivers its outcome to a ResponseCallBack. The post and sync methods
 * execute a Call on the calling thread and turn HTTP errors and exceptions into return values
 * instead of throwing.
 */
package com.ixsalia.util.network

import android.annotation.SuppressLint
import com.ixsalia.util.network.util.EncryptedResultParser
import com.ixsalia.util.network.util.ExceptionMessageMapper
import com.ixsalia.util.network.util.HttpControlUtil
import com.ixsalia.util.network.util.ResponseCallBack
import io.reactivex.Maybe
import model.ApiResult

object HttpRequest {
    @SuppressLint("CheckResult")
    private fun doGetAsync(url: String, encryptType: Int?, requestCallBack: ResponseCallBack, isInMainThread: Boolean) {
        // withRequestCallBack is composed in only when isInMainThread is true; otherwise the bare
        // Maybe is subscribed. The Disposable is dropped. A Maybe that completes empty calls
        // neither callback, and errors always report code -1.
        createRequest(url, encryptType)
            .run { this.takeIf { isInMainThread }?.compose(HttpControlUtil.withRequestCallBack<String>(requestCallBack)) ?: this }
            .subscribe(
                {
                    requestCallBack.onSuccess(it)
                },
                {
                    requestCallBack.onError(-1, ExceptionMessageMapper.getErrorMessage(it), it)
                }
            )
    }

    fun createRequest(url: String, encryptType: Int?): Maybe<String> {
        if (encryptType == null) return HttpClientManager.getNetworkApi().get(url)
        // Only 0 and 1 select encrypted endpoints. null and any other value, for example 2, fall
        // back to the plain get.
        when (encryptType) {
            0 -> return HttpClientManager.getNetworkApi().getEncryptType0(url)
            1 -> return HttpClientManager.getNetworkApi().getEncryptType1(url)
            else -> {
                return HttpClientManager.getNetworkApi().get(url)
            }
        }
    }
    /**
     * Tag : 异步请求
     */
    fun getAsync(url: String, requestCallBack: ResponseCallBack) = doGetAsync(url, null, requestCallBack, true)

    /**
     * Never throws from the call. The body()!! dereference sits inside the try, so a null there also
     * ends in the catch and yields ApiResult(false, 0, mapped code for 0).
     */
    fun postEncrypted(content: String, url: String, encryptType: Int?) = HttpClientManager.getNetworkApi().postCall(url, EncryptedResultParser.encrypt(content, encryptType)).let {
        // Building the call, including getNetworkApi and encrypt, runs before the try, so
        // exceptions from those propagate. The same encryptType both encrypts the request and
        // parses the reply.
        try {
            val response = it.execute()
            if (response.isSuccessful) EncryptedResultParser.parseResult(response.body()!!.string(), encryptType)
            else ApiResult(false, response.code(), ExceptionMessageMapper.toErrorCode(response.code()))
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResult(false, 0, ExceptionMessageMapper.toErrorCode(0))
        }
    }

    fun postEncryptedForString(content: String, url: String, encryptType: Int?): String = HttpClientManager.getNetworkApi().postCall(url, EncryptedResultParser.encrypt(content, encryptType)).let {
        try {
            val response = it.execute()
            // A non-success status and any exception both give "", so callers cannot tell them
            // apart from an empty decrypted body.
            if (response.isSuccessful) EncryptedResultParser.decrypt(response.body()!!.string(), encryptType)
            else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Tag : 同步请求
     */
    fun getSync(url: String): Pair<Int?, String?> = HttpClientManager.getNetworkApi().getCall(url).run {
        try {
            // The body()!! dereference is inside the try. A null there returns Pair(0, mapped code
            // for 0) rather than throwing.
            execute().run { if (this.isSuccessful) Pair(this.code(), this.body()!!.string()) else Pair(this.code(), ExceptionMessageMapper.toErrorCode(this.code())) }
        } catch (e: Exception) {
            e.printStackTrace()
            Pair(0, ExceptionMessageMapper.toErrorCode(0))
        }
    }

    fun getWithParams(params: Map<String, String>, url: String) = HttpClientManager.getNetworkApi().callWithParams(url, params).run {
        try {
            // Returns the body on success. A failed status or an exception gives "", the same as
            // an empty body.
            execute().run { if (this.isSuccessful) this.body()!!.string() else "" }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
