// Stand-in for the card-reader SDK's internal type ReaderException (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.status

class ReaderException(message: String? = null) : Exception(message)
