/*
 * Wraps a flow of device and reader-info pairs so that collection drops readers whose serial
 * begins with any unsupported device type's prefix.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnsupportedSerialFilterFlow(
  private val upstream: Flow<Pair<UsbDevice, ReaderInfo>>
) : Flow<Pair<UsbDevice, ReaderInfo>> {
  override suspend fun collect(collector: FlowCollector<Pair<UsbDevice, ReaderInfo>>) {
    // Readers with a null serial are kept.
    upstream.collect(UnsupportedSerialFilterCollector(collector))
  }
}
