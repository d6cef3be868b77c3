// Stand-in for the card-reader SDK's internal type CrpcResult (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.crpcserver

import com.stripe.proto.net.rpc.base.RpcEC

sealed class CrpcResult<out T> {
    class RpcError(val code: RpcEC, val message: String, val retriable: Boolean) : CrpcResult<Nothing>()
}
