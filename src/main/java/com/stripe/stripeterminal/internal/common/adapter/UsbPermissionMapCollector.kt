/*
 * Maps each USB device through the discovery operation's permission check and forwards the device
 * that check returns.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import kotlinx.coroutines.flow.FlowCollector

internal class UsbPermissionMapCollector(
  private val collector: FlowCollector<UsbDevice>,
  private val operation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation,
) : FlowCollector<UsbDevice> {
  override suspend fun emit(value: UsbDevice) {
    val upstreamDevice = operation.checkUsbPermission(value)
    // No device is filtered out here; each check result is emitted.
    collector.emit(upstreamDevice)
  }
}
