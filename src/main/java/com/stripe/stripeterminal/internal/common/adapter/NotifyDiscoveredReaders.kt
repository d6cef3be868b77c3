/*
 * Publishes a discovered-reader list to the operation's listener, routing any exception to the
 * adapter's unexpected-failure handler.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.Reader

internal fun notifyDiscoveredReaders(
    operation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation,
    returnList: MutableList<Reader>,
    legacy: BbposUsbAdapterLegacy
) {
    try {
        // Readers lacking a USB device or product name are skipped here.
        operation.discoveredProductNames = returnList.mapNotNull {
            it.usbDevice?.productName
        }
        operation.listener.onUpdateDiscoveredReaders(returnList)
    } catch (e: Exception) {
        legacy.onUnexpectedFailure(e)
    }
}
