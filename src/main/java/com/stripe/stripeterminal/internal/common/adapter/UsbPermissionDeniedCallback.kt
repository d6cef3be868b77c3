/*
 * Callback run when USB permission is refused: it resumes the waiting coroutine with a
 * TerminalException coded USB_PERMISSION_DENIED, so the suspended caller throws. A continuation
 * may be resumed only once, so it is invoked at most once.
 */
package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

private class UsbPermissionDeniedCallback(
  private val continuation: Continuation<UsbDevice>
) : Function0<Unit> {
  override fun invoke() {
    continuation.resumeWithException(TerminalException(
      TerminalErrorCode.USB_PERMISSION_DENIED,
      "You must grant Terminal SDK permission to connect to USB reader."
    ))
  }
}
