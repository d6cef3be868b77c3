// Stand-in for the card-reader SDK's public API type OfflineCardPresentDetails (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

data class OfflineCardPresentDetails(
    val brand: String? = null,
    val expMonth: Int = 0,
    val expYear: Int = 0,
    val last4: String? = null,
    val readMethod: String? = null,
    val cardholderName: String? = null,
    val receiptDetails: ReceiptDetails? = null
)
