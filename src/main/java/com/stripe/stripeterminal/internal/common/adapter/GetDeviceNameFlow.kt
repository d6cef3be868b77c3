/*
 * Connects to a USB reader, reads its device info, then disconnects in a finally block; returns
 * null when connecting or the info request emits nothing.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.getDeviceNameFlow(
    operation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation,
    usbDevice: UsbDevice,
    legacy: BbposUsbAdapterLegacy
): Pair<UsbDevice, ReaderInfo>? {
    val connect = operation.connect(usbDevice).firstOrNull()
    // A failed connection leaves nothing to disconnect, so this returns before the try.
    connect ?: return null

    return try {
        operation.getDeviceInfo(connect).firstOrNull()
    } finally {
        // Disconnect cleanly while the scope is still active, otherwise fall back to the unsafe path.
        if (isActive) {
            // NonCancellable lets the disconnect flow finish collecting even if cancellation
            // arrives mid-cleanup.
            withContext(NonCancellable) {
                operation.disconnect().collect()
            }
        } else {
            legacy.logger.i("disconnectUnsafe()")
            operation.disconnectUnsafe()
        }
    }
}
