// Stand-in for the card-reader SDK's internal type ServiceHandlerMapper (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.aidlrpcserver

interface ServiceHandlerMapper {
    fun messageHandlerFromServiceName(service: String): AidlRpcMessageHandler
}
