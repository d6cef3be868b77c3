// Stand-in for the card-reader SDK's internal type RpcEC (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.proto.net.rpc.base

enum class RpcEC { RPC_OK, RPC_EC_INVALID, BAD_REQUEST }
