package com.stripe.stripeterminal.internal.common.adapter

import android.hardware.usb.UsbDevice
import com.stripe.core.hardware.Optional
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

internal class ConnectedReaderConsumer(
  private val channel: SendChannel<UsbDevice?>
) : Consumer<Optional<UsbDevice>> {
  // Sends the connected device, or null when the reader disconnected, then ends the flow.
  override fun accept(it: Optional<UsbDevice>) {
    channel.trySendBlocking(it.getOrNull())
    // Closing after the first event means later connect or disconnect events fail to send and are
    // dropped.
    channel.close()
  }
}
