/*
 * Turns a device-busy signal into a null battery result, but only while the adapter is running a
 * battery-info request.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class BatteryDeviceBusyConsumer(
    private val adapter: BbposAdapterLegacy,
    private val channel: ProducerScope<ReaderBatteryInfo?>
) : Consumer<Unit> {

    override fun accept(it: Unit) {
        if (adapter.operationInProgress is BbposAdapterLegacy.RequestReaderBatteryInfoOperation) {
            // Blocks until the null is delivered or the channel closes; the channel stays open
            // here.
            channel.trySendBlocking(null)
        }
    }
}
