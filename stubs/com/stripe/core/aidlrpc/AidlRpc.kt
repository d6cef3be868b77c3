// Stand-in for the card-reader SDK's internal type AidlRpc (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.aidlrpc

import android.os.Binder

interface AidlRpc {
    fun clearUpdateListener(service: String)
    fun makeRequest(request: ByteArray, listener: AidlRpcListener)
    fun setUpdateListener(service: String, updateListener: AidlRpcUpdateListener)

    abstract class Stub : Binder(), AidlRpc
}
