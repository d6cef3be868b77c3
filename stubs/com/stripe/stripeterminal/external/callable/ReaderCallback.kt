// Stand-in for the card-reader SDK's public API type ReaderCallback (the SDK is not served): the outcome of connecting a reader.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException

interface ReaderCallback {
    fun onSuccess(reader: Reader)
    fun onFailure(e: TerminalException)
}
