/*
 * Callback run when USB permission is granted: it resumes the waiting coroutine successfully, with
 * the permitted device as its result.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import kotlin.Result
import kotlin.coroutines.Continuation

private class UsbPermissionGrantedCallback(
  private val continuation: Continuation<UsbDevice>
) : Function1<UsbDevice, Unit> {
  override fun invoke(p0: UsbDevice) {
    continuation.resumeWith(Result.success(p0))
  }
}
