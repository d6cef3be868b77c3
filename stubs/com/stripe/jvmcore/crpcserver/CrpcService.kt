// Stand-in for the card-reader SDK's internal type CrpcService (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.crpcserver

import com.squareup.wire.Message

interface CrpcService {
    val serviceName: String
    val loggers: List<Logger>
    fun getMessage(method: String): Message<*, *>?
    fun handleRequest(method: String, request: Message<*, *>, requestContext: CrpcRequestContext): CrpcResult<Message<*, *>>

    interface Logger {
        fun preCallAction(api: String, method: String, request: Message<*, *>, requestContext: CrpcRequestContext): Any?
        fun postCallAction(api: String, method: String, result: CrpcResult<*>, preCallResult: Any?)
    }
}
