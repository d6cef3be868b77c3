/*
 * Maps any reader disconnect cause to an absent Optional, so the merged connect stream yields null
 * downstream for a disconnect.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.core.hardware.Optional
import com.stripe.jvmcore.hardware.status.DisconnectCause
import io.reactivex.rxjava3.functions.Function

internal object ReaderDisconnectedAbsentMapper : Function<DisconnectCause, Optional<UsbDevice>> {
  override fun apply(it: DisconnectCause): Optional<UsbDevice> =
    Optional.absent<UsbDevice>()
}
