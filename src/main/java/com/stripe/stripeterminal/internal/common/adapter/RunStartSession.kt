/*
 * Collects the session-start flow, turning any caught failure into an unexpected-SDK-error
 * TerminalException recorded on the operation.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.hardware.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.adapter.BbposAdapterLegacy.StartSessionOperation
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal suspend fun runStartSession(
    operation: StartSessionOperation,
    reader: Reader,
    legacy: BbposAdapterLegacy
) {
    operation.startSession(legacy, reader)
        .catch {
            operation.setException(
                TerminalException(
                    TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    "Session initialization failed: ${it.message}"
                )
            )
        }
        .collect()
    // Reached after collection ends, whether or not catch recorded an exception; the connection
    // manager's operation is then ended and the adapter updated.
    operation.set(Unit)
    legacy.connectionManager.endOperation()
    legacy.update()
}
