// Stand-in for the card-reader SDK's public API type OfflineDetails (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

import java.util.Date

data class OfflineDetails(
    val id: String? = null,
    val storedAt: Date,
    val cardPresentDetails: OfflineCardPresentDetails? = null,
    val amountDetails: AmountDetails? = null,
    val requiresUpload: Boolean = false
)
