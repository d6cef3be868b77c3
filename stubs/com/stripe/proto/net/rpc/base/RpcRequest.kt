// Stand-in for the card-reader SDK's internal type RpcRequest (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.net.rpc.base

import com.squareup.wire.Message
import com.stripe.proto.StandInProtoAdapter
import okio.ByteString

class RpcRequest(
    val id: Long = 0,
    val service: String = "",
    val method: String = "",
    val content: ByteString = ByteString.EMPTY
) : Message<RpcRequest, Nothing>(ADAPTER, ByteString.EMPTY) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    companion object {
        @JvmField
        val ADAPTER = StandInProtoAdapter(RpcRequest::class) { RpcRequest() }
    }
}
