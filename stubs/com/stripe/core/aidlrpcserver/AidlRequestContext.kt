// Stand-in for the card-reader SDK's request context type and aidlRequestContextFromRpcRequest (the SDK is not served): only what the fragments use.
package com.stripe.core.aidlrpcserver

import com.stripe.proto.net.rpc.base.RpcRequest

class AidlRequestContext(val callingPackageName: String?, val requestId: Long)

fun aidlRequestContextFromRpcRequest(callingPackageName: String?, rpcRequest: RpcRequest): AidlRequestContext =
    AidlRequestContext(callingPackageName, rpcRequest.id)
