// Stand-in for the card-reader SDK's internal type AidlRpcRequestHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.aidlrpcserver

import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

interface AidlRpcRequestHandler {
    fun clearCallbackHandler(callingPackageName: String?, service: String)
    fun handleRequest(callingPackageName: String?, rpcRequest: RpcRequest): RpcResponse
    fun setCallbackHandler(callingPackageName: String?, service: String, handler: AidlRpcCallbackHandler)
}
