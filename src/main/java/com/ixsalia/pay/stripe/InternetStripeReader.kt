/*
 * Connects the Terminal SDK to an internet reader and supplies internet discovery settings for the
 * StripeReader base. Unlike BluetoothStripeReader and UsbStripeReader, it has no reconnection
 * listener and no update callbacks. Only the initial attempt posts status: 1 at the start, then 3
 * on success or 2 on failure. The stored reader list is sent again after either outcome.
 */
package com.ixsalia.pay.stripe

import com.ixsalia.common.base.RootApplication
import com.ixsalia.pay.R
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryMethod
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

class InternetStripeReader : StripeReader() {

    override fun connectReader(selectedReader: Reader) {
        status.postValue(1)
        // true is the SDK's fail-if-in-use flag. Connecting fails instead of taking over a reader
        // that is already in use.
        val connectionConfig = ConnectionConfiguration.InternetConnectionConfiguration(true)
        Terminal.getInstance()
            .connectInternetReader(selectedReader, connectionConfig, object : ReaderCallback {
                override fun onSuccess(reader: Reader) {
                    status.postValue(3)
                    RootApplication.getResources()?.getString(R.string.connect_successful)
                        ?.let { showMessage(it) }
                    logInfo("Successfully connected to reader")
                    // Either outcome sends the current discovered list again, or an empty list if
                    // none is stored, but only when a callback is attached.
                    if (isCallbackAttached) {
                        notifyReadersFound(
                            discoveredReaders.value ?: ArrayList()
                        )
                    }
                }

                override fun onFailure(e: TerminalException) {
                    logError("Reader connect failed", e)
                    status.postValue(2)
                    showError(e.errorMessage)
                    if (isCallbackAttached) {
                        notifyReadersFound(
                            discoveredReaders.value ?: ArrayList()
                        )
                    }
                }
            })
    }

    override fun createDiscoveryConfiguration(): DiscoveryConfiguration {
        // Uses the same discovery shape as the other readers, with the INTERNET method. stateText
        // is passed as the location filter.
        return DiscoveryConfiguration(0, DiscoveryMethod.INTERNET, false, stateText)
    }

    override fun getLogTag(): String {
        return "StripeInternetReader"
    }
}
