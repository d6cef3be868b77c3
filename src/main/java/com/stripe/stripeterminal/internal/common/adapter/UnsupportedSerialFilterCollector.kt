package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.jvmcore.hardware.status.ReaderInfo
import kotlinx.coroutines.flow.FlowCollector

// Passes on only readers whose serial starts with none of the unsupported device types' prefixes
internal class UnsupportedSerialFilterCollector(
    private val collector: FlowCollector<Pair<UsbDevice, ReaderInfo>>,
) : FlowCollector<Pair<UsbDevice, ReaderInfo>> {
  override suspend fun emit(value: Pair<UsbDevice, ReaderInfo>) {
    val serial = value.second.serial
    // A null serial matches no prefix, so readers reporting no serial pass through. Readers that
    // match a prefix are dropped without notice.
    val isUnsupported =
      BbposUsbAdapterLegacy.UNSUPPORTED_USB_DEVICE_TYPE.any { device ->
        device.serialPrefixes.any { it -> serial != null && serial.startsWith(it) }
      }
    if (!isUnsupported) {
      collector.emit(value)
    }
  }
}
