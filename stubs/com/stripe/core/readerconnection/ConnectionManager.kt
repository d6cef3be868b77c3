// Stand-in for the card-reader SDK's internal type ConnectionManager (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.readerconnection

import com.stripe.core.hardware.Reader

interface ConnectionManager {
    fun endOperation()
    fun getSummary(): Any?
    fun startDisconnect(reader: Reader)
    fun startSession(reader: Reader)
}
