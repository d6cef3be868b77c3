/*
 * Wraps a reader's session start in a callback flow that emits once when the session is
 * initialized and fails when a session exception is reported.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.hardware.Reader
import com.stripe.stripeterminal.internal.common.adapter.BbposAdapterLegacy.StartSessionOperation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal suspend fun StartSessionOperation.startSession(
    legacy: BbposAdapterLegacy,
    reader: Reader
): Flow<Unit> = callbackFlow {
    val successDisposable = legacy.readerStatusListener.sessionInitializedObservable
        .subscribe {
            trySendBlocking(Unit)
            close()
        }

    // The producer scope is cancelled with a CancellationException carrying the reported error as
    // its cause.
    val errorDisposable = legacy.readerStatusListener.sessionExceptionObservable
        .subscribe {
            cancel(CancellationException(it.message, it))
        }

    // Both subscriptions exist before the session starts, so neither outcome is missed.
    legacy.connectionManager.startSession(reader)
    legacy.update()

    awaitClose {
        successDisposable.dispose()
        errorDisposable.dispose()
    }
}
