// Stand-in for the card-reader SDK's public API type GeneratedFrom (the SDK is not served): only what the fragments use, no behaviour.
package com.stripe.stripeterminal.external.models

data class GeneratedFrom(
    val charge: String? = null,
    val paymentMethodDetails: PaymentMethodDetails? = null,
    val setupAttempt: String? = null
)
