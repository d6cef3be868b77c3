// Stand-in for the card-reader SDK's internal type RpcRequestObserver (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.rpc.server.observability

import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

interface RpcRequestObserver {
    fun onRequestStarted(prefix: String): Metric

    interface Metric {
        fun onPreProcessingFailure(step: String)
        fun onRpcResponse(request: RpcRequest, response: RpcResponse, error: Throwable?)
    }
}
