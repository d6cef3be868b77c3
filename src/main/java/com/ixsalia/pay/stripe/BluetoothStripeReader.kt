/*
 * Connects the Terminal SDK to a Bluetooth reader chosen from discovery, and supplies the
 * Bluetooth scan settings for the StripeReader base. connectReader posts status codes through the
 * inherited status holder as the attempt goes on: 1 at the start, then 3 or 2 from the one-shot
 * ReaderCallback, and later 4, 5 or 6 from the auto-reconnect listener. After every one of these
 * outcomes, the stored discovered reader list is sent again to an attached callback.
 */
package com.ixsalia.pay.stripe

import com.ixsalia.common.base.RootApplication
import com.ixsalia.pay.R
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.callable.BluetoothReaderListener
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.ReaderCallback
import com.stripe.stripeterminal.external.callable.ReaderReconnectionListener
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.DiscoveryMethod
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException

class BluetoothStripeReader : StripeReader() {

    /**
     * Starts an asynchronous connection, so the method returns before any status other than 1 is
     * posted. All later changes arrive through the SDK callbacks below.
     */
    override fun connectReader(selectedReader: Reader) {
        logInfo("connectReadersAction -> selectedReader")
        status.postValue(1)
        val state = stateText
        logInfo("connectReadersAction -> $state")
        // The SDK arguments are, in order, the location id, auto-reconnect on unexpected
        // disconnect, and the reconnection listener. stateText fills the location slot. true turns
        // on the automatic reconnection that drives the three listener methods.
        val connectionConfig = ConnectionConfiguration.BluetoothConnectionConfiguration(
            state, true, object : ReaderReconnectionListener {
                override fun onReaderReconnectStarted(
                    reader: Reader, cancelReconnect: Cancelable
                ) {
                    RootApplication.getResources()?.getString(R.string.connect_successful)
                        ?.let { showMessage(it) }
                    status.postValue(4)
                    logInfo("onReaderReconnectStarted")
                    // The list goes out only while a callback is attached. A null discovered list
                    // is sent as an empty list.
                    if (isCallbackAttached) {
                        notifyReadersFound(
                            discoveredReaders.value ?: ArrayList()
                        )
                    }
                }

                override fun onReaderReconnectFailed(reader: Reader) {
                    status.postValue(6)
                    showError("Reader reconnect failed")
                    logInfo("onReaderReconnectFailed")
                    if (isCallbackAttached) {
                        notifyReadersFound(
                            discoveredReaders.value ?: ArrayList()
                        )
                    }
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
        Terminal.getInstance().connectBluetoothReader(
            selectedReader,
            connectionConfig,
            object : BluetoothReaderListener {
                // The update callbacks only log. The cancelable handle and the progress value are
                // not used, so an install is never cancelled from here.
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
                    logInfo("onFinishInstallingUpdate${e?.errorMessage}")
                    logError("Finish Installing Update", e)
                }

            },
            object : ReaderCallback {
                // On initial connection success it posts 3, shows the connect_successful string
                // when resources are available, then refreshes the list.
                override fun onSuccess(reader: Reader) {
                    status.postValue(3)
                    RootApplication.getResources()?.getString(R.string.connect_successful)
                        ?.let { showMessage(it) }
                    logInfo("Successfully connected to reader")

                    if (isCallbackAttached) {
                        notifyReadersFound(
                            discoveredReaders.value ?: ArrayList()
                        )
                    }
                }

                // On initial connection failure it posts 2 and shows the SDK's error message
                // through showError.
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

    /**
     * Discovery passes a timeout argument of 0 and a real, not simulated, Bluetooth scan.
     * stateText is the location filter, the same value used when connecting.
     */
    override fun createDiscoveryConfiguration(): DiscoveryConfiguration {
        return DiscoveryConfiguration(0, DiscoveryMethod.BLUETOOTH_SCAN, false, stateText)
    }

    override fun getLogTag(): String {
        return "StripeBluetoothReader"
    }
}
