// Stand-in for the card-reader SDK's public API type ReaderReconnectionListener (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader

interface ReaderReconnectionListener {
    fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable)
    fun onReaderReconnectSucceeded(reader: Reader)
}
