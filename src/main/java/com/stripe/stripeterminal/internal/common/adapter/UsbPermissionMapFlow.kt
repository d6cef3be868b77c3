/*
 * Wraps a USB device flow so that collecting it runs every device through the permission check
 * before it reaches the collector.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UsbPermissionMapFlow(
  private val upstream: Flow<UsbDevice>,
  private val operation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation,
) : Flow<UsbDevice> {
  override suspend fun collect(collector: FlowCollector<UsbDevice>) {
    upstream.collect(UsbPermissionMapCollector(collector, operation))
  }
}
