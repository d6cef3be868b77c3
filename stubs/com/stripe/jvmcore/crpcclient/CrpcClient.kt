// Stand-in for the card-reader SDK's internal type CrpcClient (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.crpcclient

import com.stripe.jvmcore.logwriter.LogWriter
import okhttp3.OkHttpClient

class CrpcClient private constructor() {
    fun interface BaseUrlProvider {
        fun getBaseUrl(): String
    }

    interface CrpcRequestContextProvider

    class Builder(
        httpClient: OkHttpClient,
        baseUrlProvider: BaseUrlProvider,
        requestContextProvider: CrpcRequestContextProvider,
        logWriter: LogWriter
    ) {
        fun addCustomCrpcInterceptor(interceptor: CustomCrpcInterceptor): Builder = this
        fun build(): CrpcClient = CrpcClient()
    }
}
