/*
 * Handles a target-version event for an update check. A present version becomes a software update
 * sent on the channel, and an absent one records an error on the operation. Every event ends with
 * the channel closed, and only the first close ends collectTmsTargetVersion.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.hardware.Optional
import com.stripe.core.hardware.updates.ReaderVersion
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.makers.ReaderSoftwareUpdateMaker
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class TmsUpdateConsumer(
    private val adapter: BbposAdapterLegacy,
    private val reader: Reader,
    private val channel: ProducerScope<ReaderSoftwareUpdate?>,
    private val operation: BbposAdapterLegacy.CheckForUpdateOperation
) : Consumer<Optional<ReaderVersion>> {

    override fun accept(it: Optional<ReaderVersion>) {
        // Only act while a check-for-update operation is still in progress
        if (adapter.operationInProgress is BbposAdapterLegacy.CheckForUpdateOperation) {
            if (it is Optional.Present) {
                val update = ReaderSoftwareUpdateMaker.create(reader, it.value)
                // Blocks until the update is delivered; if the channel is already closed, the send
                // fails without throwing.
                channel.trySendBlocking(update)
            } else if (it is Optional.Absent) {
                // Neither return nor throw here; need to allow for `close()` to be called
                operation.setException(
                    TerminalException(
                        TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                        "No target version returned"
                    )
                )
            }
        }
        // Runs for every event, even when no check-for-update operation is in progress, and
        // triggers the awaitClose cleanup; in the absent case nothing was sent, so the collector
        // sees the channel finish empty.
        channel.close()
    }
}
