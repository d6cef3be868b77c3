// Stand-in for the card-reader SDK's public API type ConnectionTokenProvider (the SDK is not served): the app's source of connection tokens, asked on every connect.
package com.stripe.stripeterminal.external.callable

interface ConnectionTokenProvider {
    fun fetchConnectionToken(callback: ConnectionTokenCallback)
}
