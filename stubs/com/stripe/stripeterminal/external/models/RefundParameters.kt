// Stand-in for the card-reader SDK's public API type RefundParameters (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

class RefundParameters(
    val chargeId: String,
    val refundApplicationFee: Boolean?,
    val reverseTransfer: Boolean?,
    val metadata: Map<String, String>?
)
