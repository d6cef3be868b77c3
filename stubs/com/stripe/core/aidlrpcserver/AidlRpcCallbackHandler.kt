// Stand-in for the card-reader SDK's internal type AidlRpcCallbackHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.aidlrpcserver

import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

interface AidlRpcCallbackHandler {
    fun handleCallback(request: RpcRequest): RpcResponse
}
