/*
 * Wraps a USB device flow so that collecting it yields device and reader-info pairs, skipping
 * devices that have no name data.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceNameMapNotNullFlow(
  private val upstream: Flow<UsbDevice>,
  private val operation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation,
) : Flow<Pair<UsbDevice, ReaderInfo>> {
  override suspend fun collect(collector: FlowCollector<Pair<UsbDevice, ReaderInfo>>) {
    // Each collect call starts a fresh upstream collection through a new adapting collector.
    upstream.collect(DeviceNameMapNotNullCollector(collector, operation))
  }
}
