// Stand-in for the card-reader SDK's internal type AidlRpcMessageHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.aidlrpcserver

import com.stripe.proto.net.rpc.base.RpcResponse

interface AidlRpcMessageHandler {
    fun clearUpdateListener()
    fun handleMessage(method: String, context: AidlRequestContext, content: ByteArray): RpcResponse
    fun setUpdateListener(listener: Listener)

    interface Listener {
        fun onUpdate(method: String, content: ByteArray): RpcResponse
    }
}
