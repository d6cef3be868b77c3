// Stand-in for the card-reader SDK's internal type SerializationHandlerMapper (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.aidlrpcserver

import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

interface SerializationHandlerMapper {
    fun serializationHandlerFromServiceName(service: String): SerializationHandler?

    interface SerializationHandler {
        fun serializeCallbackRequest(request: RpcRequest): ByteArray
        fun deserializeCallbackResponse(response: ByteArray): RpcResponse
    }
}
