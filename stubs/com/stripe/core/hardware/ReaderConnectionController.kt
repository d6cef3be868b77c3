// Stand-in for the card-reader SDK's internal type ReaderConnectionController (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware

interface ReaderConnectionController {
    fun connect(reader: Reader)
    fun disconnect(reader: Reader)
    fun startSession(reader: Reader)
    fun setDebugLogEnabled(z: Boolean)
}
