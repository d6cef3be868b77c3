/*
 * Turns each incoming USB device into a device and reader-info pair using the discovery operation,
 * and passes only non-null results downstream.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceNameMapNotNullCollector(
  private val collector: FlowCollector<Pair<UsbDevice, ReaderInfo>>,
  private val operation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation,
) : FlowCollector<UsbDevice> {
  override suspend fun emit(value: UsbDevice) {
    val nameData = operation.getDeviceName(value)
    // Devices with no name data are dropped here, not emitted.
    if (nameData != null) {
      collector.emit(nameData)
    }
  }
}
