// Stand-in for the card-reader SDK's public API type ConnectionTokenException (the SDK is not served): a token provider's failure.
package com.stripe.stripeterminal.external.models

class ConnectionTokenException(message: String, cause: Throwable?) : Exception(message, cause)
