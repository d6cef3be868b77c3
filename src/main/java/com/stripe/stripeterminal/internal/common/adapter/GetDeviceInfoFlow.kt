/*
 * Turns one reader-info callback into a single channel emission paired with the USB device, then
 * closes the channel.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

internal suspend fun ProducerScope<Pair<UsbDevice, ReaderInfo>>.getDeviceInfoFlow(
    legacy: BbposUsbAdapterLegacy,
    usbDevice: UsbDevice
) {
    val subscription = legacy.readerStatusListener.readerInfoObservable.subscribe {
        trySendBlocking(usbDevice to it)
        close()
    }
    // Sent after subscribing, so the listener is already attached when the reply arrives.
    legacy.deviceController.getDeviceInfo()
    awaitClose {
        subscription.dispose()
    }
}
