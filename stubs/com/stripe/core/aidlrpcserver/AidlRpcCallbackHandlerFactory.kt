// Stand-in for the card-reader SDK's internal type AidlRpcCallbackHandlerFactory (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.aidlrpcserver

interface AidlRpcCallbackHandlerFactory {
    fun create(service: String, onUpdate: (ByteArray) -> ByteArray): AidlRpcCallbackHandler
}
