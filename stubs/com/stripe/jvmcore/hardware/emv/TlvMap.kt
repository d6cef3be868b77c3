// Stand-in for the card-reader SDK's internal type TlvMap (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.jvmcore.hardware.emv

class TlvMap private constructor() {
    val sourceType: Any? = null

    operator fun get(tag: String): String? = null

    companion object {
        fun toTlvMap(tlvBlob: String): TlvMap? = null
    }
}
