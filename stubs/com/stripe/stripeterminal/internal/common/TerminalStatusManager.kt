// Stand-in for the card-reader SDK's internal type TerminalStatusManager (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common

import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage
import com.stripe.stripeterminal.external.models.ReaderEvent
import com.stripe.stripeterminal.external.models.ReaderInputOptions

interface TerminalStatusManager {
    fun getConnectedReader(): Reader?
    fun reportLowBatteryWarning()
    fun reportReaderEvent(event: ReaderEvent)
    fun reportReaderSoftwareUpdateProgress(progress: Float)
    fun requestReaderDisplayMessage(message: ReaderDisplayMessage)
    fun requestReaderInput(options: ReaderInputOptions)
    fun startReconnecting(reader: Reader, cancelReconnect: Cancelable)
}
