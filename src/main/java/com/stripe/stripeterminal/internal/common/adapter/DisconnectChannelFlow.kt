/*
 * Stops USB and emits one Unit once the reader reports a disconnect. The usual disconnect handler
 * is removed meanwhile and restored on close.
 */
package com.stripe.stripeterminal.internal.common.adapter

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun ProducerScope<Unit>.disconnectChannel(legacy: BbposUsbAdapterLegacy) {
  val subscription = legacy.readerStatusListener.readerDisconnectObservable
    .subscribe(DisconnectSignalConsumer(channel))
  legacy.removeReaderDisconnectHandler()
  legacy.deviceController.stopUsb()
  awaitClose(DisconnectDisposer(subscription, legacy))
}
