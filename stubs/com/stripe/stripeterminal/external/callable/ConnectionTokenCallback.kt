// Stand-in for the card-reader SDK's public API type ConnectionTokenCallback (the SDK is not served): how the app's token provider answers.
package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.ConnectionTokenException

interface ConnectionTokenCallback {
    fun onSuccess(token: String)
    fun onFailure(e: ConnectionTokenException)
}
