// Stand-in for the card-reader SDK's public API type ConnectionConfiguration (the SDK is not served): how a reader of each kind is connected. USB and Bluetooth readers register at locationId.
package com.stripe.stripeterminal.external.models

import com.stripe.stripeterminal.external.callable.ReaderReconnectionListener

open class ConnectionConfiguration {
    class UsbConnectionConfiguration(
        val locationId: String,
        val autoReconnectOnUnexpectedDisconnect: Boolean,
        val reconnectionListener: ReaderReconnectionListener
    ) : ConnectionConfiguration()

    class BluetoothConnectionConfiguration(
        val locationId: String,
        val autoReconnectOnUnexpectedDisconnect: Boolean,
        val reconnectionListener: ReaderReconnectionListener
    ) : ConnectionConfiguration()

    class InternetConnectionConfiguration(val failIfInUse: Boolean) : ConnectionConfiguration()
}
