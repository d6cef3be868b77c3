// Stand-in for the card-reader SDK's internal type AidlRpcRawMessageHandlerImpl (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.aidlrpcserver

import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.jvmcore.logging.terminal.log.Log

class AidlRpcRawMessageHandlerImpl(
    requestHandler: AidlRpcRequestHandler,
    callbackHandlerFactory: AidlRpcCallbackHandlerFactory,
    requestHandlerObserver: RequestHandlerObserver,
    logger: Log
) : AidlRpcRawMessageHandler {
    override fun clearUpdateListener(callingPackageName: String?, service: String) {}

    override fun makeRequest(callingPackageName: String?, request: ByteArray, listener: AidlRpcListener) {}

    override fun setUpdateListener(callingPackageName: String?, service: String, updateListener: AidlRpcUpdateListener) {}
}
