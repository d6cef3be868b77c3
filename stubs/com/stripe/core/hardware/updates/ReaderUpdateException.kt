// Stand-in for the card-reader SDK's internal type ReaderUpdateException (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.updates

class ReaderUpdateException(message: String? = null) : Exception(message)
