/*
 * Connects a USB reader inside a channel producer. It subscribes to reader connect and disconnect
 * events, starts USB on the device's name, and holds the subscription until the channel closes. A
 * connect event sends the device; a disconnect event sends null.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun ProducerScope<UsbDevice?>.connectUsbDevice(
  legacy: BbposUsbAdapterLegacy,
  usbDevice: UsbDevice
) {
  val subscription = legacy.readerStatusListener.readerConnectObservable
    .map(ReaderConnectedMapper(usbDevice))
    .mergeWith(
      legacy.readerStatusListener.readerDisconnectObservable.map(ReaderDisconnectedAbsentMapper)
    )
    .subscribe(ConnectedReaderConsumer(channel))
  // Started only after subscribing, so an event fired right away still reaches the channel.
  legacy.deviceController.startUsbWithDeviceName(usbDevice.deviceName)
  awaitClose(ConnectSubscriptionDisposer(subscription))
}
