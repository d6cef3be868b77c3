// Stand-in for the card-reader SDK's internal type RpcResponse (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.net.rpc.base

import com.stripe.proto.StandInProtoAdapter

class RpcResponse(
    val rpc_error_code: RpcEC = RpcEC.RPC_EC_INVALID,
    val app_error_code: ApplicationEC = ApplicationEC.APPLICATION_EC_INVALID,
    val error: String = ""
) {
    companion object {
        @JvmField
        val ADAPTER = StandInProtoAdapter(RpcResponse::class) { RpcResponse() }
    }
}
