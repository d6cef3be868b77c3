// Stand-in for the card-reader SDK's internal type AidlRpcRawMessageHandler (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.aidlrpcserver

import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener

interface AidlRpcRawMessageHandler {
    fun clearUpdateListener(callingPackageName: String?, service: String)
    fun makeRequest(callingPackageName: String?, request: ByteArray, listener: AidlRpcListener)
    fun setUpdateListener(callingPackageName: String?, service: String, updateListener: AidlRpcUpdateListener)
}
