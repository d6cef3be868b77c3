// Stand-in for the card-reader SDK's internal type Extensions (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.bytearray

object Extensions {
    fun String.hexStringToByteArray(): ByteArray = ByteArray(0)
}
