/*
 * Rx consumer that turns any disconnect cause into a single Unit on the channel, then closes the
 * channel, so the producing flow completes after one signal.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.status.DisconnectCause
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

internal class DisconnectSignalConsumer(
  private val channel: SendChannel<Unit>
) : Consumer<DisconnectCause> {
  override fun accept(it: DisconnectCause) {
    channel.trySendBlocking(Unit)
    channel.close()
  }
}
