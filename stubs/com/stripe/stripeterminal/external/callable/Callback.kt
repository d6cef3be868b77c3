// Stand-in for the card-reader SDK's public API type Callback (the SDK is not served): the outcome of an operation without a result.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.TerminalException

interface Callback {
    fun onSuccess()
    fun onFailure(e: TerminalException)
}
