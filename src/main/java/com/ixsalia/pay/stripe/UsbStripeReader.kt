/*
 * Connects the Terminal SDK to a USB-attached reader and supplies USB discovery settings for the
 * StripeReader base. connectReader posts status 1 and builds a USB connection configuration whose
 * reconnection listener posts 4, 5 or 6 during automatic reconnects. It then starts the
 * connection, whose one-shot callback posts 3 or 2. After every outcome, the stored discovered
 * reader list is sent again to an attached callback. The update callbacks only write log lines.
 */
package com.ixsalia.pay.stripe

import com.ixsalia.common.base.RootApplication
import com.ixsalia.pay.R
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.ReaderReconnectionListener
import com.stripe.stripeterminal.external.callable.UsbReaderListener
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryMethod
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException

class UsbStripeReader : StripeReader() {

    /**
     * Returns right after starting the SDK connection. All later state changes come only from the
     * callbacks.
     */
    override fun connectReader(selectedReader: Reader) {
        status.postValue(1)
        val state = stateText
        // The SDK arguments are, in order, the location id, auto-reconnect on unexpected
        // disconnect, and the listener. stateText fills the location slot. true turns on the
        // reconnect behaviour that the listener reports.
        val connectionConfig = ConnectionConfiguration.UsbConnectionConfiguration(
            state, true, object : ReaderReconnectionListener {
                override fun onReaderReconnectStarted(
                    reader: Reader, cancelReconnect: Cancelable
                ) {
                    status.postValue(4)
                    RootApplication.getResources()?.getString(R.string.connect_successful)
                        ?.let { showMessage(it) }
                    logInfo("onReaderReconnectStarted")
                    // The list is sent only while a callback is attached. A null discovered list
                    // becomes an empty list.
                    if (isCallbackAttached) {
                        notifyReadersFound(
                            discoveredReaders.value ?: ArrayList()
                        )
                    }
                }

                // Shows the error text, then posts 6. The reader argument is not used.
                override fun onReaderReconnectFailed(reader: Reader) {
                    showError("Reader reconnect failed")
                    status.postValue(6)
                    if (isCallbackAttached) {
                        notifyReadersFound(
                            discoveredReaders.value ?: ArrayList()
                        )
                    }
                    logInfo("onReaderReconnectFailed")
                }

                override fun onReaderReconnectSucceeded(reader: Reader) {
                    status.postValue(5)
                    logInfo("onReaderReconnectSucceeded")
                    if (isCallbackAttached) {
                        notifyReadersFound(
                            discoveredReaders.value ?: ArrayList()
                        )
                    }
                }
            })
        Terminal.getInstance().connectUsbReader(selectedReader, connectionConfig, object :
                        UsbReaderListener {
                    // Update notifications are only logged. The cancelable handle is ignored, so
                    // an install is never cancelled from here.
                    override fun onStartInstallingUpdate(
                        update: ReaderSoftwareUpdate, cancelable: Cancelable?
                    ) {
                        logInfo("onStartInstallingUpdate")
                    }

                    override fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) {
                        logInfo("onReportAvailableUpdate")
                    }

                    override fun onReportReaderSoftwareUpdateProgress(progress: Float) {
                        logInfo("onReportReaderSoftwareUpdateProgress")
                    }

                    override fun onFinishInstallingUpdate(
                        update: ReaderSoftwareUpdate?, e: TerminalException?
                    ) {
                        // Any error passed in e is neither logged nor shown here.
                        logInfo("onFinishInstallingUpdate")
                    }
                },
                object : ReaderCallback {
                    // On initial connection success it posts 3, then shows the connect_successful
                    // string when resources are available.
                    override fun onSuccess(reader: Reader) {
                        status.postValue(3)
                        logInfo("Successfully connected to reader")
                        RootApplication.getResources()?.getString(R.string.connect_successful)
                            ?.let { showMessage(it) }
                        if (isCallbackAttached) {
                            notifyReadersFound(
                                discoveredReaders.value ?: ArrayList()
                            )
                        }
                    }

                    // Logs the SDK message appended to the fixed text, posts 2, and shows the same
                    // message through showError.
                    override fun onFailure(e: TerminalException) {
                        logError("Reader connect failed" + e.errorMessage, e)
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
        // USB discovery uses a timeout argument of 0 and no simulation. stateText is the location
        // filter, the same value used when connecting.
        return DiscoveryConfiguration(0, DiscoveryMethod.USB, false, stateText)
    }

    override fun getLogTag(): String {
        return "StripeUsbReader"
    }
}
