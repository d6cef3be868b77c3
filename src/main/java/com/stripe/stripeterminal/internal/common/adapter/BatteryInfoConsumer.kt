/*
 * Converts reported reader info into battery info and finishes the battery request by sending it
 * and then closing the channel.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class BatteryInfoConsumer(
    private val channel: ProducerScope<ReaderBatteryInfo?>
) : Consumer<ReaderInfo> {

    override fun accept(it: ReaderInfo) {
        channel.trySendBlocking(ReaderBatteryInfo.fromReaderInfo(it))
        // Closing after the send ends the stream, so this value is the last one the channel
        // carries.
        channel.close()
    }
}
