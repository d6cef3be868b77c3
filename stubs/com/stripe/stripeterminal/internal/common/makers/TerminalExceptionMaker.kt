// Stand-in for the card-reader SDK's internal type TerminalExceptionMaker (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.core.hardware.updates.ReaderUpdateException
import com.stripe.stripeterminal.external.models.TerminalException

object TerminalExceptionMaker {
    fun fromReaderUpdateException(exception: ReaderUpdateException): TerminalException =
        TerminalException(TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR, exception.message ?: "")
}
