// Stand-in for the card-reader SDK's public API type TerminalListener (the SDK is not served): hears the simulated reader's connection and payment status.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.stripe.stripeterminal.external.models.Reader

interface TerminalListener {
    fun onConnectionStatusChange(status: ConnectionStatus) {}
    fun onPaymentStatusChange(status: PaymentStatus) {}
    fun onUnexpectedReaderDisconnect(reader: Reader)
}
