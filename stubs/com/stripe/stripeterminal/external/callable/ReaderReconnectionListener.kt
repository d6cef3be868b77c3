// Stand-in for the card-reader SDK's public API type ReaderReconnectionListener (the SDK is not served): what the fragments and the app use; the simulated reader never drops its connection, so nothing calls it.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader

interface ReaderReconnectionListener {
    fun onReaderReconnectStarted(reader: Reader, cancelReconnect: Cancelable)
    fun onReaderReconnectSucceeded(reader: Reader)
    fun onReaderReconnectFailed(reader: Reader)
}
