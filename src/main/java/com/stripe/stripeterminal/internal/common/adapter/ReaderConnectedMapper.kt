/*
 * Maps a reader-connected event to a present Optional holding the USB device given at
 * construction; the Reader value itself is ignored.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.Reader
import io.reactivex.rxjava3.functions.Function

internal class ReaderConnectedMapper(
  private val usbDevice: UsbDevice
) : Function<Reader, Optional<UsbDevice>> {
  override fun apply(it: Reader): Optional<UsbDevice> =
    Optional.of(usbDevice)
}
