/*
 * Requests the reader's battery level once the card status allows it, and stores the first reading
 * on the operation. A callback flow waits on card status, subscribes battery, exception and
 * device-busy listeners, sends the request, then disposes the listeners.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import com.stripe.stripeterminal.internal.common.adapter.BbposAdapterLegacy.RequestReaderBatteryInfoOperation
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.asFlow

internal suspend fun executeReaderBatteryInfo(
    operation: RequestReaderBatteryInfoOperation,
    legacy: BbposAdapterLegacy
) {
    callbackFlow<ReaderBatteryInfo> {
        // Suspends until the card status satisfies the predicate before asking for battery info
        legacy.emvTransactionListener
            .cardStatusObservable
            .asFlow()
            .first(cardStatusPredicate())
        // These listeners are subscribed before the request below is sent, so a reply cannot
        // arrive unobserved.
        val batteryDisposable: Disposable = legacy.readerStatusListener.readerBatteryInfoObservable
            .subscribe(readerBatteryInfoConsumer(this))
        val exceptionDisposable: Disposable = legacy.readerStatusListener.readerExceptionObservable
            .subscribe(readerExceptionConsumer(this))
        val deviceBusyDisposable: Disposable = legacy.readerStatusListener.readerDeviceBusyObservable
            .subscribe(readerDeviceBusyConsumer(legacy, this))

        legacy.readerInfoController.requestReaderBatteryInfo()

        // Runs when the outer first() cancels the flow after one value, releasing all three
        // subscriptions.
        awaitClose {
            disposeAll(batteryDisposable, exceptionDisposable, deviceBusyDisposable)
        }
    }.first()
        .apply {
            operation.set(this)
        }
}
