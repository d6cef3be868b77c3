// Stand-in for the card-reader SDK's internal type MerchantNameData (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.core.hardware.reactive.emv

class MerchantNameData(val configHash: String?) {
    companion object {
        fun parseMerchantName(merchantNameAndLocation: String): MerchantNameData = MerchantNameData(null)
    }
}
