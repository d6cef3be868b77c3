/*
 * Per-device callback that cancels the given scope once the discovery operation reports
 * cancellation; otherwise it ignores the device and does nothing.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class UsbDeviceCancelAction(
  private val operation: BbposUsbAdapterLegacy.DiscoverUsbReadersOperation,
  private val scope: CoroutineScope,
) : suspend (UsbDevice) -> Unit {
  override suspend fun invoke(device: UsbDevice) {
    if (operation.isCancelled()) {
      scope.cancel()
    }
  }
}
