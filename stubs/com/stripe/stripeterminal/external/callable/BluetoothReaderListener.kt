// Stand-in for the card-reader SDK's public API type BluetoothReaderListener (the SDK is not served): software-update events of a connected reader; the simulated reader has no updates to report.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException

interface BluetoothReaderListener {
    fun onStartInstallingUpdate(update: ReaderSoftwareUpdate, cancelable: Cancelable?)
    fun onReportAvailableUpdate(update: ReaderSoftwareUpdate)
    fun onReportReaderSoftwareUpdateProgress(progress: Float)
    fun onFinishInstallingUpdate(update: ReaderSoftwareUpdate?, e: TerminalException?)
}
