/*
 * Maps any reader exception to a null battery result on the shared channel, whatever operation is
 * in progress.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class BatteryExceptionConsumer(
    private val channel: ProducerScope<ReaderBatteryInfo?>
) : Consumer<ReaderException> {

    override fun accept(it: ReaderException) {
        // The exception is not inspected, and the channel is left open.
        channel.trySendBlocking(null)
    }
}
