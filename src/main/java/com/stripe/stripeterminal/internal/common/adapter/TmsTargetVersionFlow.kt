/*
 * Runs one update check as a channel producer: it subscribes to target-version and exception
 * events, starts the check, then suspends until the channel closes.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<ReaderSoftwareUpdate?>.collectTmsTargetVersion(
    adapter: BbposAdapterLegacy,
    reader: Reader,
    operation: BbposAdapterLegacy.CheckForUpdateOperation
) {
    val updateSubscription = adapter.updateListener.readerTargetVersionObservable
        .subscribe(TmsUpdateConsumer(adapter, reader, this, operation))

    val exceptionSubscription = adapter.readerStatusListener.readerExceptionObservable
        .subscribe(TmsExceptionConsumer(this))

    // The subscriptions are made first so that an early reply or error is not missed.
    adapter.readerUpdateController.checkForUpdates()

    // Disposes both subscriptions on close or on cancellation.
    awaitClose(
        CheckForUpdateDisposeAction(
            updateSubscription,
            exceptionSubscription
        )
    )
}
